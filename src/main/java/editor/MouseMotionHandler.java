/*
 * Extends the selection while the mouse is dragged.
 */
package editor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Dragging moves the cursor and keeps the anchor, so it selects; the view follows the cursor.
 */
final class MouseMotionHandler extends MouseMotionAdapter {
    private final EditorPanel panel;

    MouseMotionHandler(EditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        // There is no setAnchor here, unlike a press, so the anchor set by mousePressed stays and
        // the text between it and the cursor is selected.
        MouseHandler.placeCursor(panel, event);
        panel.scrollToCursor();
    }
}
