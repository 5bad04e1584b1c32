/*
 * Drives the buffer through inserts, removals, a range removal and a set at positions that jump
 * left and right. It then reads the buffer back by index to check that it acts like a list.
 */
package app.buffer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GapBufferTest {

	@Test
	void editsOnBothSidesOfTheGap() {
		GapBuffer buffer = new GapBuffer();
		for (int i = 0; i < 10; i++)
			buffer.add(i, i);

		buffer.add(2, "x");
		buffer.add(8, "y");
		assertEquals(1, buffer.remove(1));
		assertEquals(8, buffer.remove(9));
		// Half-open: indices 2 to 4 go, leaving 0, x, 5, 6, y, 7, 9, so index 6 then holds the 9
		// that set returns.
		buffer.removeRange(2, 5);
		assertEquals(9, buffer.set(6, "z"));

		List<Object> items = new ArrayList<>();
		for (int i = 0; i < buffer.size(); i++)
			items.add(buffer.get(i));
		assertEquals(List.of(0, "x", 5, 6, "y", 7, "z"), items);
	}
}
