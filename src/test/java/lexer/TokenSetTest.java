/*
 * Checks TokenSet's ordering, membership, equality and emptiness.
 */
package lexer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TokenSetTest {

    @Test
    void setsListTheirKindsInDeclarationOrder() {
        // Sets print in TokenKind declaration order whatever the argument order. with returns a
        // new set and leaves the old one without ELSE, and first gives the earliest kind.
        TokenSet set = TokenSets.of(TokenKind.WHILE, TokenKind.IF);
        TokenSet more = set.with(TokenKind.ELSE);

        assertEquals("[if, while]", set.toString());
        assertEquals("[if, else, while]", more.toString());
        assertEquals("[]", TokenSet.getEmpty().toString());
        assertTrue(more.contains(TokenKind.ELSE));
        assertFalse(set.contains(TokenKind.ELSE));
        assertEquals(TokenKind.IF, set.first());
        assertEquals(set, TokenSets.of(TokenKind.IF, TokenKind.WHILE));
        assertTrue(TokenSet.getEmpty().isEmpty());
        assertFalse(set.isEmpty());
    }
}
