/*
 * Snapshots a TextBuffer's head and tail when constructed and writes them back on restore. Because
 * edits replace the fields with new persistent vectors, later edits leave the snapshot intact.
 */
package editor;

import app.trie.ByteVector;

/**
 * Keeps the buffer's two vectors; they are persistent, so restore puts the text back as it was.
 */
class UndoAction {
    private final TextBuffer buffer;
    private final ByteVector head;
    private final ByteVector tail;

    UndoAction(TextBuffer buffer) {
        this.buffer = buffer;
        head = buffer.head;
        tail = buffer.tail;
    }

    public void restore() {
        buffer.head = head;
        buffer.tail = tail;
    }
}
