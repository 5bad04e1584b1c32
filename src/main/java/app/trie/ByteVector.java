/*
 * Stores an immutable byte sequence as a 32-way tree of full 32-byte leaves plus a tail leaf
 * holding the last 1 to 32 elements. append, pop and take return new vectors that share unchanged
 * arrays, copying at most the tail and one root-to-leaf path; no array is written once a vector
 * holds it. Reads go through arrayFor, which picks the tail or walks the tree. Only count bounds
 * what is read, since pop or take may leave extra leaves in the tree.
 */
package app.trie;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ByteVector {

	private final byte[] tail;
	private final int count;
	private final Object root;

	public final static ByteVector EMPTY = new ByteVector(null, new byte[32], 0);

	private ByteVector(Object root, byte[] tail, int count) {
		assert count <= 32 || root != null;
		assert tail != null;

		this.root = root;
		this.tail = tail;
		this.count = count;
	}

	public final void copyTo(byte[] dest, int start) {
		int offset = count > 32 ? copyLeaves(root, 0, dest, start) : 0;
		System.arraycopy(tail, 0, dest, start + offset, count - offset);
	}

	/**
	 * Copies the full leaves under item into dest and returns the new offset.
	 */
	private int copyLeaves(Object item, int offset, byte[] dest, int start) {
		if (item instanceof Object[]) {
			for (Object child : (Object[]) item) {
				// Stops at the leaf that would reach count, because that block belongs to the
				// tail; e.g. count 65 copies two leaves (offset 64) and the tail supplies one
				// byte.
				if (offset + 32 >= count)
					break;

				offset = copyLeaves(child, offset, dest, start);
			}

		} else {
			System.arraycopy(item, 0, dest, start + offset, 32);
			offset += 32;
		}
		return offset;
	}

	private boolean isEmpty() {
		return count == 0;
	}

	public final int size() {
		return count;
	}

	public final byte peek() {
		if (isEmpty())
			throw new IllegalStateException("top on empty vector");

		else
			return tail[(count - 1) & 0x1f];
	}

	public final byte byteAt(int i) {
		byte[] node = arrayFor(i);
		return node[i & 0x1f];
	}

	public final ByteVector slice(int start) {
		ByteVector result = EMPTY;

		for (int i = start; i < count; i++)
			result = result.append(byteAt(i));

		return result;
	}

	private byte[] arrayFor(int i) {
		// Indices in the last element's 32-block read the tail; with count 70, i from 64 to 69 do.
		return i >>> 5 >= (count - 1) >>> 5 ? tail : findLeaf(i);
	}

	private byte[] findLeaf(int index) {
		Object node = root;

		for (int level = shiftFor(count); level > 0; level -= 5)
			node = ((Object[]) node)[(index >>> level) & 0x01f];

		return (byte[]) node;
	}

	// The shift of the root's level: 0 while the root is one leaf (33 to 64 elements), 5 more for
	// each level of nodes above it, so the bit length of (count - 33) in steps of 5. Below 33 there
	// is no root to walk; the 30 given then keeps take from descending.
	private static int shiftFor(int count) {
		int n = count - 33;
		return (31 - Integer.numberOfLeadingZeros(n)) / 5 * 5;
	}

	public final ByteVector append(byte val) {
		byte[] t;
		Object r;

		int j = count & 0x1f;

		if (j > 0 || isEmpty()) {
			// When the slot already holds val, the tail array is shared, which is possible because
			// it is never written.
			if ((t = tail)[j] != val) {
				System.arraycopy(t, 0, t = new byte[32], 0, j);

				t[j] = val;
			}
			r = root;

		}

		else {
			// When count - 32 is a power of 32 the tree is full, so a new root wraps the old one;
			// e.g. count 32 makes the tail a one-leaf root, and count 64 wraps that leaf into slot
			// 0 with the tail in slot 1.
			r = isPowerOf32(count - 32) ? newPath(new Object[] { root }, shiftFor(count + 1)) : newPath(root, shiftFor(count + 1));

			t = newLeaf(val);
		}

		return new ByteVector(r, t, count + 1);
	}

	private static byte[] newLeaf(byte val) {
		byte[] leaf = new byte[32];
		leaf[0] = val;
		return leaf;
	}

	private Object newPath(Object item, int level) {
		Object r;

		if (level == 0)
			r = tail;

		else {
			Object[] arr = (Object[]) item;
			// p is this level's slot for the leaf starting at count - 32; copying p + 1 slots
			// drops any leaves that pop or take left past it.
			int p = ((count - 32) >>> level) & 0x1f;
			r = arr = copyNode(arr, p + 1);

			arr[p] = newPath(arr[p], level - 5);
		}

		return r;
	}

	private static Object[] copyNode(Object item, int len) {
		return item == null ? new Object[1] : Arrays.copyOf((Object[]) item, len);
	}

	public final ByteVector pop() {

		if (isEmpty())
			throw new IllegalStateException("pop on empty vector");

		else if ((count & 0x1f) != 1)
			return new ByteVector(root, tail, count - 1);

		else
			return isPowerOf32(count - 33) ? new ByteVector(((Object[]) root)[0], arrayFor(count - 2), count - 1)
					: new ByteVector(root, arrayFor(count - 2), count - 1);
	}

	// true when count is a power of 32 (the mask has a bit at every fifth position)
	private static boolean isPowerOf32(int count) {
		return (count & (count - 1)) == 0 && 1108378657 << Integer.numberOfLeadingZeros(count) < 0;
	}

	public final ByteVector take(int n) {

		if (n <= 0)
			return EMPTY;

		else if (n == count)
			return this;

		else {
			Object r = root;

			// Follows first children until the root's height fits n; precondition n <= count.
			for (int level = shiftFor(count), l = shiftFor(n); level > l; level -= 5)
				r = ((Object[]) r)[0];

			return new ByteVector(r, arrayFor(n - 1), n);
		}
	}

	@Override
	public final boolean equals(Object obj) {

		if (obj == this)
			return true;

		else if (obj instanceof ByteVector) {
			ByteVector vec2 = (ByteVector) obj;

			boolean result = true;

			if (count == vec2.count) {
				int i = 0;

				// Blocks before the tail's are full leaves and are compared whole; the tail is
				// compared only below count, since its later bytes may differ.
				for (; i + 32 < count; i += 32) {
					if (!Arrays.equals(findLeaf(i), vec2.findLeaf(i))) {
						result = false;
						break;
					}
				}

				if (result) {
					for (; i < count; i++) {
						if (tail[i & 0x1f] != vec2.tail[i & 0x1f]) {
							result = false;
							break;
						}
					}
				}

			} else
				result = false;

			return result;

		} else
			return false;
	}

	@Override
	public final int hashCode() {
		int result = 0;
		int i = 0;

		for (; i + 32 < count; i += 32)
			for (byte b : findLeaf(i))
				result = 31 * result + b;

		for (; i < count; i++)
			result = 31 * result + tail[i & 0x1f];

		return result;
	}

	@Override
	public final String toString() {
		byte[] dest = new byte[count];
		copyTo(dest, 0);
		return new String(dest, StandardCharsets.ISO_8859_1);
	}

}
