/*
 * Keeps ints in an array that doubles when full, with push, pop and peek working at the top, and
 * countBelow binary-searching the ascending contents.
 */
package app.buffer;

import java.util.Arrays;

/**
 * A growable stack of ints. Its users keep the elements ascending from bottom to top, which
 * countBelow relies on.
 */
public final class IntStack {

	private int[] elements = new int[8];
	private int size;

	public final void push(int value) {
		if (size == elements.length)
			elements = Arrays.copyOf(elements, size * 2);

		elements[size++] = value;
	}

	public final int pop() {
		return elements[--size];
	}

	public final int peek() {
		return elements[size - 1];
	}

	/**
	 * i counts from the bottom.
	 */
	public final int get(int i) {
		return elements[i];
	}

	public final int size() {
		return size;
	}

	public final boolean isEmpty() {
		return size == 0;
	}

	public final void clear() {
		size = 0;
	}

	/**
	 * The number of elements less than value, found by binary search.
	 */
	public final int countBelow(int value) {
		int low = 0;
		int high = size;

		while (low < high) {
			// Ends at the first index whose element is at least value: for 2, 5, 5, 9 and value 5
			// it returns 1.
			int middle = (low + high) >>> 1;

			if (elements[middle] < value)
				low = middle + 1;
			else
				high = middle;
		}

		return low;
	}

	/**
	 * Keeps the first n elements.
	 */
	public final void truncate(int n) {
		// Later pushes overwrite from index n.
		size = n;
	}
}
