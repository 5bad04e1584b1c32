/*
 * Converts pixel positions to a line and column of the visible text and hands them to the
 * document.
 */
package editor;

import app.evaluate.Bounds;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A press places the cursor and the anchor; a double click selects the word there.
 */
final class MouseHandler extends MouseAdapter {
    private final EditorPanel panel;

    MouseHandler(EditorPanel panel) {
        this.panel = panel;
    }

    /**
     * A click in the right half of a cell places the cursor after that character.
     */
    static void placeCursor(EditorPanel panel, MouseEvent event) {
        int line = Bounds.nonNegative(panel.topLine + Math.floorDiv(event.getY(), EditorPanel.lineHeight));
        // Adding half a cell width rounds to the nearest character boundary: with a width of 8 and
        // leftColumn 0, x = 13 gives (13 + 4) / 8 = 2. floorDiv and the clamp keep a negative
        // result at 0.
        int column = Bounds.nonNegative(panel.leftColumn + Math.floorDiv(event.getX() + EditorPanel.charWidth / 2, EditorPanel.charWidth));
        panel.document.select(line, column);
    }

    @Override
    public void mousePressed(MouseEvent event) {
        panel.requestFocusInWindow();
        placeCursor(panel, event);
        // The anchor moves to the new cursor, so a press starts with no selection and a drag
        // extends from this point.
        panel.document.setAnchor();

        if (event.getClickCount() == 2)
            panel.document.selectWord();
        panel.repaintTarget.repaint();
    }
}
