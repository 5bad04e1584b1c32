/*
 * Builds a persistent set at class load from the kinds that TokenKind.getKeywords lists. It starts
 * from the empty set and reassigns the accumulator after each add.
 */
package lexer;

import app.trie.PersistentHashSet;

public final class Keywords {
    private static final PersistentHashSet KEYWORDS;

    public static final PersistentHashSet getKeywords() {
        return KEYWORDS;
    }

    static {
        PersistentHashSet accumulator = PersistentHashSet.empty();

        for (TokenKind kind : TokenKind.getKeywords()) {
            accumulator = accumulator.add(kind);
        }

        KEYWORDS = accumulator;
    }
}
