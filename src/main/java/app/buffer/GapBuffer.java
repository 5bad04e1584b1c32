/*
 * Stores an ordered sequence in one array with a free gap between elements[0, head) and
 * elements[tail, length), so edits near the last edit point copy little. Positions below head map
 * straight to the array, and positions at or after head skip the gap. add and remove first move
 * the gap to the edit point, and add grows the array by a quarter when the gap is empty.
 */
package app.buffer;

/**
 * Gap buffer holding elements before and after a movable gap.
 */
public final class GapBuffer {

	private Object[] elements;
	private int head;
	private int tail;

	public GapBuffer() {
		elements = new Object[8];
		head = 0;
		tail = elements.length;
	}

	private int gapSize() {
		return tail - head;
	}

	private int tailSize() {
		return elements.length - tail;
	}

	public final int size() {
		return head + this.tailSize();
	}

	private boolean isFull() {
		return head == tail;
	}

	@SuppressWarnings("unchecked")
	public final Object get(int position) {
		// Example: with head 3 and tail 5, position 3 reads elements[5].
		if (position >= head) {
			position += this.gapSize();
		}

		return elements[position];
	}

	@SuppressWarnings("unchecked")
	public final Object set(int position, Object element) {
		if (position >= head) {
			position += this.gapSize();
		}

		Object oldValue = elements[position];
		elements[position] = element;

		return oldValue;
	}

	public final void add(int index, Object element) {
		if (this.isFull()) {
			grow(index);
		} else {
			moveGap(index);
		}

		elements[head++] = element;
	}

	@SuppressWarnings("unchecked")
	private void grow(int position) {
		int len = elements.length;
		// The initial 8 slots grow to 10, leaving a gap of 2 at the insert point.
		int offset = (len >>> 2);

		Object[] original = elements;

		elements = new Object[len + offset];

		this.head = position;
		this.tail = position + offset;

		System.arraycopy(original, 0, elements, 0, this.head);
		System.arraycopy(original, position, elements, this.tail, this.tailSize());
	}

	@SuppressWarnings("unchecked")
	private void moveGap(int position) {
		int distance = position - head;

		// insert point before gap; shift elements forward
		if (distance < 0) {
			this.head = position;
			this.tail += distance;
			System.arraycopy(elements, position, elements, tail, -distance);

			// insert point after gap; shift elements backward
		} else if (distance > 0) {
			System.arraycopy(elements, tail, elements, head, distance);
			this.head = position;
			this.tail += distance;
		}
	}

	public final Object remove(int index) {
		// Moving the gap to index + 1 leaves the element at index just before it, at head - 1, so
		// decrementing head drops it into the gap and returns it.
		moveGap(index + 1);
		return elements[--head];
	}

	public final void removeRange(final int start, final int end) {
		assert start <= end;
		moveGap(end);
		head -= (end - start);
	}

	public final void clear() {
		head = 0;
		tail = elements.length;
	}

}
