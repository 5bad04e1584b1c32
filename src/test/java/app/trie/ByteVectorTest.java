/*
 * Grows a byte vector by appending one byte at a time, then checks reads, pops, takes and
 * equality. It also checks that an older vector is untouched by appends made from it.
 */
package app.trie;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ByteVectorTest {

	@Test
	void growsAndShrinksAcrossTrieLevels() {
		// The sizes are one more than 32, 32 + 32*32 and 32 + 32*32*32.
		for (int n : new int[] { 33, 1057, 32801 }) {
			ByteVector v = ByteVector.EMPTY;
			StringBuilder text = new StringBuilder();

			for (int i = 0; i < n; i++) {
				text.append((char) ('a' + i % 26));
				v = v.append((byte) text.charAt(i));
			}

			assertEquals(text.toString(), v.toString());
			assertEquals(text.charAt(n / 2), (char) v.byteAt(n / 2));

			ByteVector popped = v.pop().pop();
			assertEquals(text.substring(0, n - 2), popped.toString());
			assertEquals(popped, v.take(n - 2));
			assertEquals(text.substring(0, 32), v.take(32).toString());
			assertEquals(v, popped.append(v.byteAt(n - 2)).append(v.byteAt(n - 1)));
			// Changing one byte near the end breaks equality, so equality compares contents and
			// not only length.
			assertNotEquals(v, popped.append((byte) 'Z').append(v.byteAt(n - 1)));
		}

		ByteVector one = ByteVector.EMPTY.append((byte) 1);
		ByteVector withZero = one.append((byte) 0);
		// Appending 5 to one yields a new vector that is discarded; withZero, made earlier from
		// the same one, still reads 0 at index 1.
		one.append((byte) 5);
		assertEquals(0, withZero.byteAt(1));
	}
}
