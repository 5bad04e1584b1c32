/*
 * Checks the indenter through EditorDocument: reindenting a whole text, and the indent Enter
 * produces after an opening brace.
 */
package editor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IndenterTest {
    private final EditorDocument doc = new EditorDocument(new Syntax(), new Indenter());

    @Test
    void reindentNestedBlock() {
        doc.setText("f() {\nif (x) {\n      y(\"{\");\n  } // {\n}\n}\n/* {\n */");
        doc.reindent();
        assertEquals("f() {\n    if (x) {\n        y(\"{\");\n    } // {\n}\n}\n/* {\n */", doc.toString());
    }

    @Test
    void enterAfterOpeningBrace() {
        // Enter after '{' also drops the line's two leading spaces and adds the closing brace, and
        // a second Enter on the blank line keeps its four-space indent.
        doc.setText("  f() {");
        doc.setCursor(7);
        doc.insertNewline('{');
        assertEquals("f() {\n    \n}", doc.toString());
        assertEquals(1, doc.getCursorLine());
        assertEquals(4, doc.getCursorColumn());
        doc.insertNewline('x');
        assertEquals("f() {\n    \n    \n}", doc.toString());
    }
}
