/*
 * Static factories that build a TokenSet from one, two or three kinds by OR-ing their Bounds.bitOf
 * masks. Repeating a kind gives the same mask. The byte constructor only delegates to the private
 * one.
 */
package lexer;

import app.evaluate.Bounds;

public final class TokenSets {
    public static TokenSet of(TokenKind first) {
        return new TokenSet(Bounds.bitOf(first));
    }

    public static TokenSet of(TokenKind first, TokenKind second) {
        return new TokenSet(Bounds.bitOf(first) | Bounds.bitOf(second));
    }

    public static TokenSet of(TokenKind first, TokenKind second, TokenKind third) {
        return new TokenSet(Bounds.bitOf(first) | Bounds.bitOf(second) |
                Bounds.bitOf(third));
    }

    private TokenSets() {
    }

    public TokenSets(byte marker) {
        this();
    }
}
