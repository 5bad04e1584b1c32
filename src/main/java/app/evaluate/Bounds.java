/*
 * Static helpers for clamping at zero, building a TokenSet bit mask and reading the next token.
 */
package app.evaluate;

import lexer.Token;
import lexer.TokenKind;
import parse.grammar.Lexer;

public final class Bounds {
    public static int nonNegative(int value) {
        return Math.max(value, 0);
    }

    /**
     * The bit that stands for kind in a TokenSet.
     */
    public static long bitOf(TokenKind kind) {
        // Java takes a long shift count modulo 64, so kinds get distinct bits only while their
        // ordinals stay below 64.
        return 1L << kind.ordinal();
    }

    /**
     * The lexer's next token; END_OF_INPUT again once the text is used up.
     */
    public static Token nextToken(Lexer lexer) {
        return lexer.next();
    }

    private Bounds() {
    }
}
