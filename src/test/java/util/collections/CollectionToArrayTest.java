/*
 * Checks that the Kotlin toArray helpers size their result by what the iterator yields rather than
 * by what size() reports.
 */
package util.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionToArrayTest {

	/**
	 * Builds a collection whose size() returns the given number no matter how many items its
	 * iterator yields.
	 */
	private static Collection<Object> claiming(int size, Object... items) {
		return new AbstractCollection<>() {
			@Override
			public Iterator<Object> iterator() {
				return List.of(items).iterator();
			}

			@Override
			public int size() {
				return size;
			}
		};
	}

	@Test
	void arraysFollowTheIteratorRatherThanTheSize() {
		assertArrayEquals(new Object[] { "a" }, CollectionToArrayKt.toArray(claiming(3, "a")));
		assertArrayEquals(new Object[] { "a", "b", "c", "d" }, CollectionToArrayKt.toArray(claiming(2, "a", "b", "c", "d")));
		assertEquals(0, CollectionToArrayKt.toArray(claiming(2)).length);

		// With room to spare, the given array is filled and returned, a null goes right after the
		// last element, and later slots keep their contents. When the array is too small, a new
		// array of the iterated length is made.
		String[] room = { "x", "x", "x" };
		assertSame(room, CollectionToArrayKt.toArrayTyped(claiming(2, "a"), room));
		assertArrayEquals(new String[] { "a", null, "x" }, room);
		String[] grown = CollectionToArrayKt.toArrayTyped(claiming(1, "a", "b", "c"), new String[0]);
		assertArrayEquals(new String[] { "a", "b", "c" }, grown);
	}
}
