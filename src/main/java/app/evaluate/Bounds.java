package app.evaluate;

import lexer.TokenKind;

public final class Bounds {
    public static int nonNegative(int value) {
        return Math.max(value, 0);
    }

    /**
     * The bit that stands for kind in a TokenSet.
     */
    public static long bitOf(TokenKind kind) {
        return 1L << kind.ordinal();
    }

    private Bounds() {
    }
}
