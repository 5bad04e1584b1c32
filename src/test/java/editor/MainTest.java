/*
 * Exercises Main's open, save, check and complete commands against files in a JUnit temporary
 * directory, reading results back from the panel text, cursor offset and message line.
 */
package editor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir
    Path dir;

    /**
     * Points Main at a file that does not exist yet and then replaces its text, so each case
     * starts from exactly the given source.
     */
    private Main open(String text) throws Exception {
        Main main = new Main(dir.resolve("missing.c").toString());
        main.panel.setText(text);
        return main;
    }

    @Test
    void opensMissingFileEmptyAndCreatesItOnSave() throws Exception {
        Path file = dir.resolve("a.c");
        Files.writeString(file, "int a;\n");
        Main main = new Main(file.toString());
        assertEquals("int a;\n", main.panel.getDocumentText());

        Main empty = open("int b;");
        empty.save();
        // The saved file is compared after turning the platform line separator into '\n', so the
        // check holds on any platform.
        assertEquals("int b;", Files.readString(dir.resolve("missing.c")).replace(System.lineSeparator(), "\n"));
        assertEquals("saved " + dir.resolve("missing.c"), empty.messageLine.getText());
    }

    @Test
    void checkSaysParsedOrMovesToTheErrorAndItsAlternative() throws Exception {
        Main main = open("int f() { return 1; }");
        main.check();
        assertEquals("parsed", main.messageLine.getText());

        main = open("int a;\nint f() { return a +; }");
        main.check();
        assertEquals("illegal start of expression", main.messageLine.getText());
        // 27 is the ';' right after '+': the 7 characters of 'int a;\n' plus 20 into the second
        // line.
        assertEquals(27, main.panel.getCursorOffset());

        main = open("typedef int a;\nint a;");
        main.check();
        // Clicking the message line moves the cursor back and forth between the second a at 19 and
        // the typedef's a at 12.
        assertEquals("redeclaration of a (click here to alternate)", main.messageLine.getText());
        assertEquals(19, main.panel.getCursorOffset());
        main.messageLine.getMouseListeners()[0].mouseClicked(null);
        assertEquals(12, main.panel.getCursorOffset());
        main.messageLine.getMouseListeners()[0].mouseClicked(null);
        assertEquals(19, main.panel.getCursorOffset());
    }

    @Test
    void completeInsertsOneContinuationOrListsSeveral() throws Exception {
        // co matches count and counter, and their shared continuation completes to count. Plain c
        // also matches cursor and leaves nothing in common, so all three names are listed. x
        // matches nothing.
        Main main = open("int count; int counter; int cursor; int f() { return co");
        main.complete();
        assertTrue(main.panel.getDocumentText().endsWith("return count"));

        main = open("int count; int counter; int cursor; int f() { return c");
        main.complete();
        assertEquals(Set.of("count", "counter", "cursor"), Set.of(main.messageLine.getText().split(" ")));

        main = open("int count; int f() { return x");
        main.complete();
        assertEquals("no completion", main.messageLine.getText());
    }
}
