/*
 * Checks keyword lookup, identifier token creation, and Token's helpers for positions, retyping,
 * tag interning and raising SyntaxException.
 */
package lexer;

import static org.junit.jupiter.api.Assertions.*;

import errors.SyntaxException;
import org.junit.jupiter.api.Test;

class TokenTest {

    @Test
    void keywordsAreFoundBySpelling() {
        // The keyword map is keyed by spelling and maps loop and const to their own kinds, while
        // int, printf and punctuation are absent.
        assertSame(TokenKind.WHILE, Keywords.getKeywords().get("while"));
        assertSame(TokenKind.DO_LOOP, Keywords.getKeywords().get("loop"));
        assertSame(TokenKind.CONST_DECLARATOR, Keywords.getKeywords().get("const"));
        assertNull(Keywords.getKeywords().get("printf"));
        assertNull(Keywords.getKeywords().get("int"));
        assertNull(Keywords.getKeywords().get("("));
    }

    @Test
    void factoryMakesIdentifiers() {
        Token token = TokenFactory.create("abc");
        assertSame(TokenKind.IDENTIFIER, token.getType());
        assertEquals("abc", token.getTag());
        assertEquals("", TokenFactory.getEmpty().getText());
    }

    @Test
    void helpers() {
        Token token = new Token(TokenKind.IDENTIFIER, 4, "abc", "abc");
        // endPosition is position plus text length: 4 + 3 = 7.
        assertEquals(7, token.endPosition());
        Token retyped = token.withType(TokenKind.PRINTF);
        assertSame(TokenKind.PRINTF, retyped.getType());
        assertEquals(4, retyped.getPosition());
        // The interned tag is '#' plus the tag, and equal tags held in different String objects
        // intern to one object, so tags can be compared with ==.
        assertEquals("#abc", token.withInternedTag().getTag());
        assertSame(token.withInternedTag().getTag(), new Token(TokenKind.IDENTIFIER, 9, "abc", new String("abc")).withInternedTag().getTag());

        // fail throws at the token's own position with no alternative (-1). failWithAlternative
        // appends the click hint to the message and here records Integer.MIN_VALUE as the
        // alternative position.
        SyntaxException e = assertThrows(SyntaxException.class, () -> token.fail("bad"));
        assertEquals(4, e.getPosition());
        assertEquals("bad", e.getMessage());
        assertEquals(-1, e.getAlternativePosition());
        e = assertThrows(SyntaxException.class, () -> token.failWithAlternative("again", TokenFactory.create("x").withType(TokenKind.IDENTIFIER)));
        assertEquals("again (click here to alternate)", e.getMessage());
        assertEquals(Integer.MIN_VALUE, e.getAlternativePosition());
    }
}
