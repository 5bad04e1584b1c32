/*
 * Drives an EditorPanel without showing it: helper methods feed synthetic key and mouse events
 * straight to the panel's registered listeners. Each test then checks the document text, cursor
 * offset, selection or painted pixels. JUnit builds a new panel, sized 320 by 160, for each test
 * instance, so tests share no editing state. Only the clipboard test reaches outside the panel,
 * and it skips itself when no display is available.
 */
package editor;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class EditorPanelTest {
    /**
     * Command modifier for shortcuts such as undo, copy and delete line: Meta when Platform.MAC is
     * set and Ctrl otherwise, so the same key sequences work on either.
     */
    private static final int MOD = Platform.MAC ? META_DOWN_MASK : CTRL_DOWN_MASK;

    private final EditorPanel panel = new EditorPanel(new Syntax(), new Indenter(), 80, 25);

    {
        // Gives the panel a size without a window, so painting has an area and the visible column
        // count (width / charWidth) used for horizontal scrolling is defined.
        panel.setSize(320, 160);
    }

    /**
     * Sends one KEY_TYPED event per character to every key listener, the way typing text would
     * arrive.
     */
    private void type(String text) {
        for (char c : text.toCharArray())
            for (KeyListener listener : panel.getKeyListeners())
                listener.keyTyped(new KeyEvent(panel, KEY_TYPED, 0, 0, VK_UNDEFINED, c));
    }

    /**
     * Sends a single KEY_PRESSED event with the given modifier mask; navigation keys and shortcuts
     * go through here rather than through type.
     */
    private void press(int key, int modifiers) {
        for (KeyListener listener : panel.getKeyListeners())
            listener.keyPressed(new KeyEvent(panel, KEY_PRESSED, 0, modifiers, key, CHAR_UNDEFINED));
    }

    /**
     * Only the first mouse listener receives the press, and the click count lets a test tell a
     * single click from a double click.
     */
    private void click(int x, int y, int clicks) {
        panel.getMouseListeners()[0].mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, clicks, false));
    }

    /**
     * True if any pixel in the character cell at column and line has the given colour, with alpha
     * masked off; scanning the whole cell avoids depending on where glyph strokes fall.
     */
    private static boolean cellHas(BufferedImage image, int column, int line, int rgb) {
        for (int x = column * EditorPanel.charWidth; x < (column + 1) * EditorPanel.charWidth; x++)
            for (int y = line * EditorPanel.lineHeight; y < (line + 1) * EditorPanel.lineHeight; y++)
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                    return true;
        return false;
    }

    /**
     * After typing 'int x; // c', column 0 holds the keyword, column 4 the plain x and column 10
     * the comment c. The two single-pixel probes expect the current-line background well to the
     * right of the text and the black cursor bar at x 0.
     */
    @Test
    void showsStylesCursorAndCurrentLine() {
        type("int x; // c\n");
        press(VK_HOME, 0);
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        panel.paint(image.getGraphics());

        assertTrue(cellHas(image, 0, 0, 0x0000c0), "keyword colour");
        assertTrue(cellHas(image, 10, 0, 0x808080), "comment colour");
        assertTrue(cellHas(image, 4, 0, 0x000000), "plain text");
        assertEquals(0xffffaa, image.getRGB(100, 5) & 0xffffff, "current line");
        assertEquals(0, image.getRGB(0, 5) & 0xffffff, "cursor bar");
    }

    @Test
    void editsWithPendingTextIndentAndLineCommands() {
        // Enter after '{' puts the closing brace on its own line with a four-space line between,
        // and the cursor lands at 6 + 1 + 4 = 11, the end of that indent.
        type("f(x) {");
        press(VK_ENTER, 0);
        assertEquals("f(x) {\n    \n}", panel.getDocumentText());
        assertEquals(11, panel.getCursorOffset());

        // Typing ab, erasing b with Backspace, stepping left and deleting a must return exactly to
        // the previous text.
        type("ab");
        press(VK_BACK_SPACE, 0);
        press(VK_LEFT, 0);
        press(VK_DELETE, 0);
        assertEquals("f(x) {\n    \n}", panel.getDocumentText());

        press(VK_DOWN, 0);
        // Alt+Up swaps the cursor's line '}' with the indent line above it, and Tab then leaves
        // the indent-only last line empty.
        press(VK_UP, ALT_DOWN_MASK);
        assertEquals("f(x) {\n}\n    ", panel.getDocumentText());
        press(VK_TAB, 0);
        assertEquals("f(x) {\n}\n", panel.getDocumentText());
        // Alt+Down moves '}' back below the now empty line, and Up followed by command-D deletes
        // that empty line.
        press(VK_DOWN, ALT_DOWN_MASK);
        assertEquals("f(x) {\n\n}", panel.getDocumentText());
        press(VK_UP, 0);
        press(VK_D, MOD);
        assertEquals("f(x) {\n}", panel.getDocumentText());
    }

    @Test
    void movesSelectsAndFollowsTheMouse() {
        type("ab cd");
        press(VK_ENTER, 0);
        // The typed '(' gets its ')' added automatically, so the second line reads 'ef(gh)' and
        // the text is 12 characters long.
        type("ef(gh");
        press(VK_HOME, MOD);
        // Command-Right goes from offset 0 to the start of cd, so Shift+End selects cd.
        press(VK_RIGHT, MOD);
        press(VK_END, SHIFT_DOWN_MASK);
        assertEquals("cd", panel.getSelectedText());
        // Down drops the selection and keeps column 5, landing at 6 + 5 = 11, just before the
        // added ')'.
        press(VK_DOWN, 0);
        assertEquals("", panel.getSelectedText());
        assertEquals(11, panel.getCursorOffset());

        // Command-Shift-Up selects the enclosing brackets with their contents, and command-Down
        // goes to the end of the text, offset 12.
        press(VK_UP, MOD | SHIFT_DOWN_MASK);
        assertEquals("(gh)", panel.getSelectedText());
        press(VK_DOWN, MOD);
        assertEquals(12, panel.getCursorOffset());
        press(VK_PAGE_UP, 0);
        assertEquals(0, panel.document.getCursorLine());

        click(2 * EditorPanel.charWidth - 1, EditorPanel.lineHeight + 3, 1);
        assertEquals(8, panel.getCursorOffset());
        panel.getMouseMotionListeners()[0].mouseDragged(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 24, 1, 0, false));
        assertEquals("cd\nef", panel.getSelectedText());
        // A double click selects the whole word under the pointer.
        click(1, 1, 2);
        assertEquals("ab", panel.getSelectedText());

        // The 100 x's replace the selected ab. After End, leftColumn has scrolled just far enough
        // that the cursor sits in the last fully visible column.
        type("x".repeat(100));
        press(VK_END, 0);
        assertEquals(panel.getWidth() / EditorPanel.charWidth - 1, panel.document.getCursorColumn() - panel.leftColumn);
    }

    @Test
    void copiesCutsAndPastesThroughTheSystemClipboard() {
        // Needs a real system clipboard, so the test is skipped when headless.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no system clipboard headless");
        type("ab cd");
        press(VK_LEFT, MOD | SHIFT_DOWN_MASK);
        press(VK_C, MOD);
        press(VK_HOME, 0);
        press(VK_V, MOD);
        assertEquals("cdab cd", panel.getDocumentText());
        // The cut replaces the clipboard contents, so the second paste inserts 'ab cd' rather than
        // the earlier 'cd'.
        press(VK_END, SHIFT_DOWN_MASK);
        press(VK_X, MOD);
        assertEquals("cd", panel.getDocumentText());
        press(VK_HOME, 0);
        press(VK_V, MOD);
        assertEquals("ab cdcd", panel.getDocumentText());
    }

    @Test
    void findsFromTheCursorAndSelects() {
        // Search starts at the cursor, and each hit selects the match and leaves the cursor at its
        // end (the second bc ends at 7). With no match after that, find returns false instead of
        // starting over from the top.
        type("abc abc");
        press(VK_HOME, MOD);
        TextSearch search = panel.createMatcher("bc");
        assertTrue(search.find());
        assertEquals("bc", panel.getSelectedText());
        assertTrue(search.find());
        assertEquals(7, panel.getCursorOffset());
        assertFalse(search.find());
    }

    @Test
    void typingIsOneUndoStepUntilASpace() {
        type("ab cd");
        press(VK_Z, MOD);
        assertEquals("ab", panel.getDocumentText());
        press(VK_Z, MOD);
        assertEquals("", panel.getDocumentText());
        press(VK_Y, MOD);
        press(VK_Z, MOD | SHIFT_DOWN_MASK);
        assertEquals("ab cd", panel.getDocumentText());
        type("e");
        press(VK_Y, MOD);
        assertEquals("ab cde", panel.getDocumentText());
    }
}
