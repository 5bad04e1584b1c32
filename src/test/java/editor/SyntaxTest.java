/*
 * Checks the per-character states the syntax scanner keeps in EditorDocument and the token styles
 * derived from them. Also covers rescanning after edits that open or close a comment, and when a
 * closing partner is inserted automatically.
 */
package editor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SyntaxTest {
    private final EditorDocument doc = new EditorDocument(new Syntax(), new Indenter());

    /**
     * Style of the token starting at offset, taken from the state of the character before it and
     * the state of its last character, which nextBoundary locates.
     */
    private int styleAt(int offset) {
        return doc.syntax.styleOf(doc.stateAt(offset - 1), doc.stateAt(doc.nextBoundary(offset) - 1));
    }

    @Test
    void tokensAndStyles() {
        doc.setText("int integer in do double x9 0x1f 'a' \"s\\\"\" // c\n/* d */");
        assertEquals(3, doc.nextBoundary(0));
        // Expected styles: 0 plain, 1 keyword, 2 comment, 3 character or string literal, 4 number.
        // Keywords must match whole tokens, so integer and in stay plain.
        int[] starts = {0, 4, 12, 15, 18, 25, 28, 33, 37, 43, 48};
        int[] styles = {1, 0, 0, 1, 1, 0, 4, 3, 3, 2, 2};
        for (int i = 0; i < starts.length; i++)
            assertEquals(styles[i], styleAt(starts[i]), "token at " + starts[i]);
        // The escaped quote does not end the string starting at 37, so its boundary is 42. Offset
        // 47 is the newline that ends the line comment.
        assertEquals(42, doc.nextBoundary(37));
        assertSame(Syntax.NEWLINE, doc.stateAt(47));
    }

    @Test
    void bracketsInStringsAndCommentsAreNotBrackets() {
        // Only the real parentheses at 1 and 23 get bracket states. Offsets 3, 9, 15 and 21 fall
        // in a string, a block comment, a character literal and a line comment.
        doc.setText("f(\"(\" /* { */ '[' // ]\n)");
        assertSame(Syntax.OPEN_PAREN, doc.stateAt(1));
        for (int i : new int[] {3, 9, 15, 21})
            assertFalse(isBracket(doc.stateAt(i)), "offset " + i);
        assertSame(Syntax.CLOSE_PAREN, doc.stateAt(23));
    }

    private static boolean isBracket(CharKind k) {
        return k == Syntax.OPEN_PAREN || k == Syntax.OPEN_BRACKET || k == Syntax.OPEN_BRACE
                || k == Syntax.CLOSE_PAREN || k == Syntax.CLOSE_BRACKET || k == Syntax.CLOSE_BRACE;
    }

    @Test
    void statesRescannedWhenACommentOpensAndCloses() {
        doc.setText("a / b\nc{");
        doc.setCursor(3);
        doc.insert('*');
        assertEquals(2, styleAt(8));
        doc.setCursor(6);
        doc.insert('*');
        doc.insert('/');
        assertSame(Syntax.OPEN_BRACE, doc.stateAt(10));
        doc.setCursor(4);
        doc.backspace();
        assertSame(Syntax.OPEN_BRACE, doc.stateAt(9));
        assertEquals(0, styleAt(4));
    }

    @Test
    void pendingInsertOnlyInCode() {
        doc.setText("\"\"");
        doc.setCursor(0);
        // '(' and quotes get their closing partner only in code. At 5, between the two quotes of
        // the trailing string literal, '(' goes in alone.
        doc.insert('(');
        doc.insert('"');
        assertEquals("(\"\")\"\"", doc.toString());
        doc.setCursor(6);
        doc.insert('(');
        doc.insert('[');
        doc.insert('\'');
        assertEquals("(\"\")\"\"([''])", doc.toString());
        doc.setCursor(5);
        doc.insert('(');
        assertEquals("(\"\")\"(\"([''])", doc.toString());
    }
}
