/*
 * Builds identifier tokens whose two text fields both hold the given text and whose numeric field
 * is Integer.MIN_VALUE. One such token is built at class load and shared.
 */
package lexer;

public final class TokenFactory {
    private static final Token EMPTY = create("");

    public static final Token create(String text) {
        return new Token(TokenKind.IDENTIFIER, Integer.MIN_VALUE, text, text);
    }

    public static final Token getEmpty() {
        return EMPTY;
    }
}
