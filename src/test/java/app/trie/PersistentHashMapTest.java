/*
 * Checks a persistent map and set whose keys share hash codes: each key keeps its own value, an
 * update returns a new map and leaves the old one as it was, and equality ignores insertion order.
 */
package app.trie;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PersistentHashMapTest {

	/**
	 * Every Key hashes to 7, so all Key entries collide and must be told apart by the equals the
	 * record derives from name.
	 */
	record Key(String name) {
		@Override
		public int hashCode() {
			return 7;
		}
	}

	@Test
	void collidingKeysKeepTheirOwnValues() {
		PersistentHashMap map = PersistentHashMap.of(new Key("a"), 1).put(new Key("b"), 2).put("x", 4);
		// put returns a new map: map still has b as 2 and no c, while changed has b as 20 and c as
		// 3.
		PersistentHashMap changed = map.put(new Key("b"), 20).put(new Key("c"), 3);

		assertEquals(2, map.get(new Key("b")));
		assertNull(map.get(new Key("c")));
		assertEquals(20, changed.get(new Key("b")));
		assertEquals(3, changed.get(new Key("c")));
		assertEquals(1, changed.get(new Key("a")));
		assertEquals(4, changed.get("x"));
		assertEquals(new Key("a"), changed.getKey(new Key("a")));
		// The same entries added in another order compare equal.
		assertEquals(PersistentHashMap.of(new Key("b"), 2).put(new Key("a"), 1).put("x", 4), map);
	}

	@Test
	void setFindsCollidingSpellings() {
		// "Aa" and "BB" share a String hash code, so they collide, and the second "BB" adds
		// nothing, leaving three elements.
		PersistentHashSet set = PersistentHashSet.empty().add("Aa").add("BB").add("if").add("BB");

		assertEquals("Aa", set.get("Aa"));
		assertEquals("BB", set.get("BB"));
		// "C#" has that same hash code yet was never added, so get returns null.
		assertNull(set.get("C#"));

		List<Object> seen = new ArrayList<>();
		set.forEach(seen::add);
		assertEquals(3, seen.size());
		assertTrue(seen.containsAll(List.of("Aa", "BB", "if")));
	}
}
