/*
 * Searches the document's full text for a string, starting at the cursor, and selects the match by
 * setting anchor and cursor and resetting savedColumn.
 */
package editor;

/**
 * Finds a string from the cursor on and selects it: the anchor at its start, the cursor at its end.
 */
public final class TextSearch {
    private final EditorDocument document;
    private final String text;

    public TextSearch(EditorDocument document, String text) {
        this.document = document;
        this.text = text;
    }

    public boolean find() {
        // A match that begins exactly at the cursor counts; an empty search text matches at the
        // cursor itself.
        int start = document.toString().indexOf(text, document.cursor);

        if (start < 0)
            return false;
        document.anchor = start;
        document.cursor = start + text.length();
        document.savedColumn = -1;
        return true;
    }
}
