/*
 * Undo record that adds anchor, cursor and saved column to what UndoAction captures; restore puts
 * them back and rebuilds the document's newline stacks and syntax states.
 */
package editor;

final class UndoSnapshot extends UndoAction {
    private EditorDocument editor;
    private final int savedAnchor;
    private final int savedCursor;
    private final int savedColumn;

    UndoSnapshot(EditorDocument document) {
        super(document);
        editor = document;
        savedAnchor = editor.anchor;
        savedCursor = editor.cursor;
        savedColumn = editor.savedColumn;
    }

    @Override
    public final void restore() {
        super.restore();
        editor.anchor = savedAnchor;
        editor.cursor = savedCursor;
        editor.savedColumn = savedColumn;
        editor.rebuildStates();
    }
}
