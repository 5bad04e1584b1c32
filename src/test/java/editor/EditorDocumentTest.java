/*
 * Checks the editor document's behaviour. It covers saving with the platform line separator,
 * keeping line positions right through inserts and deletes, rescanning syntax states after an
 * edit, reindenting by brace depth, and returning the selected text.
 */
package editor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorDocumentTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh document.
     */
    private final EditorDocument document = new EditorDocument(new Syntax(), new Indenter());

    /**
     * Saves args[1] to args[0]. System.lineSeparator() is fixed at start, so the test runs this in
     * a JVM started with another line.separator.
     */
    public static void main(String[] args) throws IOException {
        EditorDocument document = new EditorDocument(new Syntax(), new Indenter());
        document.setText(args[1]);
        document.saveFile(args[0]);
    }

    @Test
    void savesWithTheSystemLineSeparatorAndLoads(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("a.c");
        // A child JVM started with line.separator set to CRLF runs this class's main to save
        // "a\nb\n"; the saved file must hold CRLF endings.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dline.separator=\r\n", "-cp", System.getProperty("java.class.path"), getClass().getName(), file.toString(), "a\nb\n")
                .inheritIO().start();
        assertEquals(0, process.waitFor());
        // ISO-8859-1 maps every byte to one char, so the carriage returns show up exactly as
        // written.
        assertEquals("a\r\nb\r\n", Files.readString(file, StandardCharsets.ISO_8859_1));

        document.loadFile(file.toString());
        // Loading keeps the CRLFs as they are, and the trailing newline leaves an empty third
        // line.
        assertEquals("a\r\nb\r\n", document.toString());
        assertEquals(3, document.lineCount());
    }

    @Test
    void keepsLinesRightWhileNewlinesCrossTheGap() {
        document.setText("ab\ncd\nef");
        document.insertAt(7, 'X');
        document.insertAt(1, "\n");
        assertEquals("a\nb\ncd\neXf", document.toString());
        assertEquals(4, document.lineCount());
        assertEquals(7, document.lineStart(3));
        assertEquals(3, document.lineOf(9));
        assertEquals(1, document.lineOf(2));
        assertEquals(3, document.lineEnd(1));

        document.insertAt(4, 'Y');
        assertEquals(2, document.lineOf(4));
        assertEquals(4, document.lineStart(2));
        assertEquals("b\nYcd\ne", document.deleteRange(2, 9));
        // Removing the remaining newline joins the text into the single line aXf.
        document.deleteAt(1);
        assertEquals("aXf", document.toString());
        assertEquals(1, document.lineCount());
        assertEquals(3, document.lineEnd(0));
    }

    @Test
    void rescansStatesAfterAnEdit() {
        document.setText("a  b c");
        Syntax syntax = document.syntax;
        // A character's style is read from the scanner states on either side of it, so both are
        // passed.
        assertEquals(0, syntax.styleOf(document.stateAt(4), document.stateAt(5)));
        document.insertAt(1, "/*");
        assertEquals(2, syntax.styleOf(document.stateAt(6), document.stateAt(7)));
        document.deleteBefore(2);
        assertEquals(0, syntax.styleOf(document.stateAt(5), document.stateAt(6)));
    }

    @Test
    void reindentsByBraceNesting() {
        document.setText("{\nx;\n  }");
        document.reindent();
        // Each line is indented four spaces per open brace, and the closing brace's line drops
        // back a level, losing its two spaces.
        assertEquals("{\n    x;\n}", document.toString());
    }

    @Test
    void givesTheSelectedTextWithTheGapInside() {
        document.setText("hello world");
        document.insertAt(3, 'X');
        document.anchor = 1;
        document.cursor = 9;
        // With anchor 1 and cursor 9, the selection covers positions 1 to 8 of helXlo world,
        // including the X just inserted at 3.
        assertEquals("elXlo wo", document.getSelectedText());
        assertEquals("helXlo world", document.toString());
    }
}
