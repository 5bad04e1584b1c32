package lexer;

import app.trie.PersistentHashSet;

public final class Keywords {
    private static final PersistentHashSet KEYWORDS;

    public static final PersistentHashSet getKeywords() {
        return KEYWORDS;
    }

    static {
        Utility companion = TokenKind.Companion;
        Iterable keywords = (Iterable) TokenKind.getKeywords();
        PersistentHashSet accumulator = PersistentHashSet.empty();

        for (TokenKind kind : (Iterable<TokenKind>) keywords) {
            // Each add returns a set that replaces the accumulator, so the reassignment is
            // required to keep every keyword.
            accumulator = accumulator.add(kind);
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(accumulator, "TokenKind.KEYWORDS\n     …ValueMap<TokenKind>::put)");
        KEYWORDS = accumulator;
    }
}
