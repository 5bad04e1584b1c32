/*
 * Holds a set of objects keyed by their toString(), where each level uses 5 bits of the string's
 * hash. bitmap marks the occupied slots in items, and each slot holds either a stored object or a
 * sub-set one level down. add copies the path to the changed slot and returns a new root,
 * replacing any object with the same string. Past 32 bits of hash, a node with bitmap 0 keeps its
 * objects sorted by string and is searched by binary search. get returns the stored object for a
 * string, or null.
 */
package app.trie;

import java.util.Arrays;
import java.util.function.Consumer;

public final class PersistentHashSet {

	private final int bitmap;
	private final Object[] items;

	private final static PersistentHashSet EMPTY = new PersistentHashSet(new Object[0], 0);

	private PersistentHashSet(Object[] items, int bitmap) {
		this.items = items;
		this.bitmap = bitmap;
	}

	public static PersistentHashSet empty() {
		return EMPTY;
	}

	public final Object get(String str) {
		return find(str, str.hashCode(), 0);
	}

	private Object find(final String key, final int hash, int shift) {
		PersistentHashSet branch = this;
		Object value;

		while (true) {

			if (shift < 32) {
				final int mask = bitFor(hash, shift);

				if ((branch.bitmap & mask) == 0)
					value = null;

				else {
					final int sparseIndex = branch.sparseIndex(mask);
					value = branch.items[sparseIndex];

					if (value instanceof PersistentHashSet) {
						branch = (PersistentHashSet) value;
						shift += 5;
						continue;

					} else if (!value.toString().equals(key))
						value = null;

				}

			} else {
				final int index = branch.binarySearch(key);
				value = index < 0 ? null : branch.items[index];
			}

			break;
		}

		return value;
	}

	// binary search for hash collision buckets
	private int binarySearch(final String key) {
		int low = 0;
		int high = items.length;

		// Returns the index, or ~insertion point when absent; e.g. items "a","c" with key "b" give
		// ~1, so insert places it at 1.
		while (low < high) {
			int middle = (low + high) >>> 1;
			int midValue = items[middle].toString().compareTo(key);

			if (midValue < 0)
				low = middle + 1;

			else if (midValue > 0)
				high = middle;

			else
				return middle;
		}

		return ~low; // not found
	}

	private static int bitFor(int hash, int shift) {
		return 1 << ((hash >>> shift) & 0x01f);
	}

	private int sparseIndex(int mask) {
		// Counts occupied slots below mask, which turns a bit into its position in items.
		return Integer.bitCount(bitmap & (mask - 1));
	}

	public final PersistentHashSet add(Object value) {
		final String key = value.toString();
		return insert(key, value, key.hashCode(), 0);
	}

	private PersistentHashSet insert(final String key, Object value, final int hash, final int shift) {

		if (shift < 32) {
			final int mask = bitFor(hash, shift);
			final int spidx = sparseIndex(mask);
			final Object[] newItems;
			final int map;

			if ((bitmap & mask) == 0) {
				newItems = new Object[items.length + 1];
				System.arraycopy(items, 0, newItems, 0, spidx);
				System.arraycopy(items, spidx, newItems, spidx + 1, items.length - spidx);
				newItems[spidx] = value;
				map = bitmap | mask;

			} else {
				newItems = items.clone();
				final Object branch = newItems[spidx];

				if (branch instanceof PersistentHashSet)
					newItems[spidx] = ((PersistentHashSet) branch).insert(key, value, hash, shift + 5);

				else {
					final String item = branch.toString();

					if (item.equals(key))
						newItems[spidx] = value;

					else {
						final int itemHash = item.hashCode();
						// Two strings share this slot, so both go into a new sub-set one level
						// down, the old object under its own string's hash.
						newItems[spidx] = EMPTY.insert(item, branch, itemHash, shift + 5).insert(key, value, hash, shift + 5);
					}
				}

				map = bitmap;
			}

			return new PersistentHashSet(newItems, map);

		} else {
			Object[] newItems;
			final int index = binarySearch(key);

			if (index < 0) {
				final int pos = ~index;
				newItems = new Object[items.length + 1];
				System.arraycopy(items, 0, newItems, 0, pos);
				System.arraycopy(items, pos, newItems, pos + 1, items.length - pos);

			} else
				newItems = items.clone();

			// A sorted insert or a replacement keeps collision nodes ordered, which lets equals
			// compare items by position.
			newItems[index < 0 ? ~index : index] = value;
			return new PersistentHashSet(newItems, 0);
		}
	}

	@Override
	public final String toString() {
		return Arrays.toString(items);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof PersistentHashSet) {
			final PersistentHashSet set2 = (PersistentHashSet) obj;
			return bitmap == set2.bitmap && Arrays.equals(items, set2.items);
		} else
			return false;
	}

	@Override
	public final int hashCode() {
		int result = 0;

		// Sums item hashes, recursing through sub-sets via their hashCode.
		for (Object path : items)
			result += path.hashCode();

		return result;
	}

	/**
	 * Visits objects depth first in slot order, expanding sub-sets.
	 */
	public final void forEach(Consumer visitor) {
		for (Object value : items)
			if (value instanceof PersistentHashSet)
				((PersistentHashSet) value).forEach(visitor);
			else
				visitor.accept(value);
	}
}
