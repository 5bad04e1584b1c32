/*
 * Maps keys to values in an immutable hash trie where each level uses 5 bits of key.hashCode().
 * dataMap bits mark slots stored inline as key/value pairs, and nodeMap bits mark slots holding a
 * sub-node. entries holds all pairs first, in bit order, then the sub-nodes, also in bit order.
 * put copies only the nodes on the path it changes and returns a new root, so older maps stay
 * usable. At shift 35, after seven levels, a node with both maps set to -1 holds a flat list of
 * pairs whose full hashes are equal.
 */
package app.trie;

import java.util.Arrays;

public final class PersistentHashMap {

	private final int dataMap;
	private final int nodeMap;
	private final Object[] entries;

	private final static PersistentHashMap EMPTY = new PersistentHashMap(new Object[0], 0, 0);

	private PersistentHashMap(Object[] entries, int dataMap, int nodeMap) {
		this.entries = entries;
		this.dataMap = dataMap;
		this.nodeMap = nodeMap;
	}

	public static PersistentHashMap empty() {
		return EMPTY;
	}

	public static PersistentHashMap of(Object key, Object value) {
		return EMPTY.put(key, value);
	}

	/**
	 * # of lower 1's in the data bitmap * 2
	 */
	private int dataIndex(int mask) {
		// mask - 1 binds before &, so this counts the data bits below mask; e.g. data bits {2,7}
		// and mask bit 7 give index 2.
		return Integer.bitCount(dataMap & mask - 1) << 1;
	}

	/**
	 * (# of 1's in the data bitmap * 2) + # of lower 1's in the node map
	 */
	private int nodeIndex(int mask) {
		return (Integer.bitCount(dataMap) << 1) + Integer.bitCount(nodeMap & mask - 1);
	}

	// returns the stored key equal to key, or null
	public final Object getKey(Object key) {
		return find(key, key.hashCode(), 0, 0);
	}

	// returns the value stored for key, or null
	public final Object get(Object key) {
		return find(key, key.hashCode(), 0, 1);
	}

	private Object find(Object key, int hash, int shift, int offset) {
		PersistentHashMap map = this;
		int mask = 0;

		// Descends while this level's bit names a sub-node; mask keeps the last level's bit for
		// the inline check below.
		while (shift < 32) {
			mask = 1 << (hash >>> shift & 0x1f);

			if ((map.nodeMap & mask) == 0)
				break;
			
			else {
				map = (PersistentHashMap) map.entries[map.nodeIndex(mask)];
				shift += 5;
			}
		}

		if (shift < 32) {
			
			if ((map.dataMap & mask) != 0) {
				final int index = map.dataIndex(mask);
				// offset 0 returns the stored key and 1 its value; a null value reads the same as
				// a missing key.
				if (map.entries[index].equals(key))
					return map.entries[index + offset];
			}

		} else {
			/**
			 * hash collision
			 */
			for (int i = 0, l = map.entries.length; i < l; i += 2)
				if (map.entries[i].equals(key))
					return map.entries[i + offset];
		}

		return null;
	}

	public final PersistentHashMap put(Object key, Object value) {
		return assoc(key, value, key.hashCode(), 0);
	}

	private PersistentHashMap assoc(Object key, Object value, int hash, int shift) {

		if (shift < 32) {
			final int mask = 1 << (hash >>> shift & 0x1f);
			final int dataIndex = dataIndex(mask);
			final int nodeIndex = nodeIndex(mask);

			final Object[] new_entries;

			// In a regular node the maps never share a bit, so exactly one of the four cases
			// applies.
			if ((nodeMap & mask) != 0) {
				new_entries = entries.clone();
				new_entries[nodeIndex] = ((PersistentHashMap) new_entries[nodeIndex]).assoc(key, value, hash, shift + 5);
				return new PersistentHashMap(new_entries, dataMap, nodeMap);

			} else if ((dataMap & mask) == 0) {
				new_entries = new Object[entries.length + 2];
				System.arraycopy(entries, 0, new_entries, 0, dataIndex);
				System.arraycopy(entries, dataIndex, new_entries, dataIndex + 2, entries.length - dataIndex);
				new_entries[dataIndex] = key;
				new_entries[dataIndex + 1] = value;
				return new PersistentHashMap(new_entries, dataMap | mask, nodeMap);

			} else if (entries[dataIndex].equals(key)) {
				new_entries = entries.clone();
				new_entries[dataIndex + 1] = value;
				return new PersistentHashMap(new_entries, dataMap, nodeMap);

			} else {
				// A different key on the same bit: its pair (two slots) is replaced by one
				// sub-node holding both keys one level down, placed at nodeIndex - 2 because
				// nodeIndex counted the removed pair. Example: entries [k1,v1,k2,v2,N] with pairs
				// at bits 3 and 9 and a node at bit 4; a new key on bit 3 gives [k2,v2,sub,N].
				new_entries = new Object[entries.length - 2 + 1];
				System.arraycopy(entries, 0, new_entries, 0, dataIndex);
				System.arraycopy(entries, dataIndex + 2, new_entries, dataIndex, nodeIndex - (dataIndex + 2));
				System.arraycopy(entries, nodeIndex, new_entries, nodeIndex - 1, entries.length - (nodeIndex));
				final Object k2 = entries[dataIndex];
				final Object v2 = entries[dataIndex + 1];
				// If the two hashes still agree on the next 5 bits, the sub-node splits again,
				// down to a collision node.
				new_entries[nodeIndex - 2] = EMPTY.assoc(k2, v2, k2.hashCode(), shift + 5).assoc(key, value, hash, shift + 5);
				return new PersistentHashMap(new_entries, dataMap ^ mask, nodeMap | mask);
			}
		}

		else {
			/**
			 * hash collision
			 */
			for (int i = 0, l = entries.length; i < l; i += 2)
				if (entries[i].equals(key)) {
					final Object[] new_entries = entries.clone();
					new_entries[i + 1] = value;
					return new PersistentHashMap(new_entries, -1, -1);
				}

			final Object[] new_entries = Arrays.copyOf(entries, entries.length + 2);
			new_entries[new_entries.length - 2] = key;
			new_entries[new_entries.length - 1] = value;
			return new PersistentHashMap(new_entries, -1, -1);
		}
	}

	/**
	 * Stores the same value under each key in turn; each later put sees the earlier ones.
	 */
	public final PersistentHashMap putTwo(Object key, Object key2, Object value) {
		return put(key, value).put(key2, value);
	}

	public final PersistentHashMap putThree(Object key, Object key2, Object key3, Object value) {
		return put(key, value).put(key2, value).put(key3, value);
	}

	public final PersistentHashMap putFour(Object key, Object key2, Object key3, Object key4, Object value) {
		return put(key, value).put(key2, value).put(key3, value).put(key4, value);
	}

	public final PersistentHashMap putSix(Object key, Object key2, Object key3, Object key4, Object key5, Object key6, Object value) {
		return put(key, value).put(key2, value).put(key3, value).put(key4, value).put(key5, value).put(key6, value);
	}

	public final PersistentHashMap putKeys(Object[] keys, Object value) {
		PersistentHashMap m = this;
		for (final Object key : keys)
			m = m.put(key, value);
		return m;
	}

	@Override
	public final String toString() {
		return Arrays.toString(entries);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof PersistentHashMap) {
			boolean result = true;
			final PersistentHashMap map2 = (PersistentHashMap) obj;

			result = dataMap == map2.dataMap && nodeMap == map2.nodeMap;

			if (result) {
				// With disjoint maps, equality happens only when both are 0 (empty) or both are -1
				// (collision node, pairs in insertion order), so those are compared regardless of
				// order; other nodes compare slot by slot, recursing through sub-node equals.
				if (dataMap == nodeMap)
					result = arraysAreEqual(entries, map2.entries);
				else
					result = Arrays.equals(entries, map2.entries);
			}

			return result;

		} else
			return false;
	}

	// order-independent comparison of key/value pairs
	private static boolean arraysAreEqual(Object[] a1, Object[] a2) {
		boolean result = true;

		if (a1.length == a2.length) {
			final int len = a1.length;

			// Each key of a1 must appear in a2 with an equal value; with equal lengths and
			// distinct keys, this makes the pair sets equal.
			for (int i = 0; i < len && result; i += 2) {
				final Object key = a1[i];
				boolean found = false;

				for (int i2 = 0; i2 < len; i2 += 2) {
					if (key.equals(a2[i2])) {
						found = true;

						if (!a1[i + 1].equals(a2[i2 + 1]))
							result = false;

						break;
					}
				}

				if (!found) {
					result = false;
					break;
				}
			}

		} else
			result = false;

		return result;
	}

	@Override
	public final int hashCode() {
		int result = 0;

		// Summing makes the result independent of slot order, which matches the order-free
		// comparison of collision nodes; sub-nodes add their own sums.
		for (Object obj : entries)
			result += obj.hashCode();

		return result;
	}
}
