/*
 * Checks LazySequence, which yields the initializer's value and then applies the next function to
 * each element until it returns null.
 */
package util.iterators;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.sequences.SequencesKt;
import org.junit.jupiter.api.Test;

class LazySequenceTest {

	@Test
	void walksFromTheInitializerToTheFirstNull() {
		// 40 halves to 20, 10 and 5. At 5 the test x > 5 fails, null is returned and the sequence
		// ends.
		LazySequence<Integer> halves = new LazySequence<>(() -> 40, x -> x > 5 ? x / 2 : null);
		assertEquals(40, halves.iterator().next());
		assertEquals(List.of(40, 20, 10, 5), SequencesKt.toList(halves));

		// A null initializer gives an empty sequence, whose next throws NoSuchElementException.
		Iterator<Integer> none = new LazySequence<Integer>(() -> null, x -> x).iterator();
		assertFalse(none.hasNext());
		assertThrows(NoSuchElementException.class, none::next);
	}
}
