/*
 * Turns key events on an EditorPanel into EditorDocument calls. keyTyped inserts printable
 * characters. keyPressed tries the edit keys and then the movement keys, and consumes the event
 * and scrolls only when one of them handled the key. Movement without Shift collapses the
 * selection by moving the anchor to the cursor.
 */
package editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Maps keys to the document's operations. The modifier is Command on a Mac, Ctrl elsewhere; Shift
 * with a move extends the selection.
 */
final class KeyHandler extends KeyAdapter {
    private final EditorPanel panel;

    KeyHandler(EditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent event) {
        char c = event.getKeyChar();

        if (c == KeyEvent.CHAR_UNDEFINED)
            return;
        // Recorded before the filters, so Enter passes insertNewline the last typed character even
        // when that character was not inserted.
        panel.lastChar = c;

        // Only unmodified printable Latin-1 characters are inserted; control characters below
        // space, DEL and anything above 0xff are dropped.
        if (EditorPanel.hasModifier(event) || c < ' ' || c == 0x7f || c > 0xff)
            return;
        EditorDocument document = panel.document;

        // A closer that Syntax.pendingInsert put after the cursor is typed over.
        if (")]\"'".indexOf(c) >= 0 && document.getCursor() < document.length() && document.charAt(document.getCursor()) == c) {
            // Stepping past the existing character keeps a single closer, and setAnchor drops any
            // selection. '}' is not in the list, so it is always inserted.
            document.moveForward();
            document.setAnchor();
        } else {
            document.insert(c);
        }
        panel.scrollToCursor();
    }

    @Override
    public void keyPressed(KeyEvent event) {
        boolean modifier = EditorPanel.hasModifier(event);

        // Edits first, so that Alt+Up and Alt+Down swap lines instead of moving.
        if (!edit(event.getKeyCode(), modifier, event.isAltDown(), event.isShiftDown())) {
            // A key that is neither an edit nor a move returns without consuming the event or
            // scrolling.
            if (!move(event.getKeyCode(), modifier, event.isShiftDown()))
                return;
            // With Shift the anchor stays where it was, so the move extends the selection from it.
            if (!event.isShiftDown())
                panel.document.setAnchor();
        }
        event.consume();
        panel.scrollToCursor();
    }

    private boolean move(int key, boolean modifier, boolean shift) {
        EditorDocument document = panel.document;

        switch (key) {
            case KeyEvent.VK_LEFT:
                if (modifier) document.moveWordLeft(); else document.moveBackward();
                return true;
            case KeyEvent.VK_RIGHT:
                if (modifier) document.moveWordRight(); else document.moveForward();
                return true;
            case KeyEvent.VK_UP:
                // Only these two moves receive the Shift state themselves.
                if (modifier) document.moveToStart(shift); else document.moveUp();
                return true;
            case KeyEvent.VK_DOWN:
                if (modifier) document.moveToEnd(shift); else document.moveDown();
                return true;
            case KeyEvent.VK_HOME:
                if (modifier) document.moveToBufferStart(); else document.moveToLineStart();
                return true;
            case KeyEvent.VK_END:
                if (modifier) document.moveToBufferEnd(); else document.moveToLineEnd();
                return true;
            case KeyEvent.VK_PAGE_UP:
                document.moveUpLines(panel.getVisibleLines());
                return true;
            case KeyEvent.VK_PAGE_DOWN:
                document.moveDownLines(panel.getVisibleLines());
                return true;
            default:
                return false;
        }
    }

    private boolean edit(int key, boolean modifier, boolean alt, boolean shift) {
        EditorDocument document = panel.document;

        switch (key) {
            // Enter, Tab, Backspace and Delete act whatever modifiers are held, and Tab reindents
            // rather than inserting a tab.
            case KeyEvent.VK_ENTER:
                document.insertNewline(panel.lastChar);
                return true;
            case KeyEvent.VK_TAB:
                document.reindent();
                return true;
            case KeyEvent.VK_BACK_SPACE:
                document.backspace();
                return true;
            case KeyEvent.VK_DELETE:
                document.deleteForward();
                return true;
        }
        // Alt+Up and Alt+Down swap lines without needing the modifier; every key after them needs
        // it.
        if (alt && key == KeyEvent.VK_UP)
            document.swapLineUp();
        else if (alt && key == KeyEvent.VK_DOWN)
            document.swapLineDown();
        else if (!modifier)
            return false;
        else if (key == KeyEvent.VK_Z && shift || key == KeyEvent.VK_Y)
            document.redo();
        else if (key == KeyEvent.VK_Z)
            document.undo();
        else if (key == KeyEvent.VK_D)
            document.deleteLine();
        else if (key == KeyEvent.VK_C)
            document.copySelection();
        else if (key == KeyEvent.VK_X)
            document.cutSelection();
        else if (key == KeyEvent.VK_V)
            document.pasteClipboard();
        else
            return false;
        return true;
    }
}
