/*
 * Holds editable text as a gap buffer of two persistent byte vectors. Every edit first calls
 * moveGap so the edit point lies between head's top and tail's top, then appends to or pops from
 * one vector only. UndoAction reads and writes the head and tail fields directly, so edits here
 * must replace those fields with new vectors rather than change shared contents. Reads by index
 * map positions past head into tail, counting from the end.
 */
package editor;

import app.trie.ByteVector;

import java.nio.charset.StandardCharsets;

/**
 * A gap buffer over two persistent vectors: head holds the text before the gap in order, tail the
 * text after it reversed, so a tail index is the distance from the end of the text. One byte per
 * char (ISO-8859-1).
 */
public class TextBuffer {
    ByteVector head = ByteVector.EMPTY;
    ByteVector tail = ByteVector.EMPTY;

    public final ByteVector head() {
        return head;
    }

    public final ByteVector tail() {
        return tail;
    }

    public final int length() {
        return head.size() + tail.size();
    }

    public final char charAt(int index) {
        int size = head.size();
        // A tail index counts from the end: with length 5 and head size 2, index 3 reads
        // tail.byteAt(5 - 1 - 3), which is tail.byteAt(1).
        byte b = index < size ? head.byteAt(index) : tail.byteAt(length() - 1 - index);
        // Masking with 0xff maps the signed byte back to 0..255, so bytes above 127 become
        // ISO-8859-1 chars instead of sign-extended values.
        return (char) (b & 0xff);
    }

    /**
     * Moves the gap to offset one byte at a time; every edit calls it before changing the text.
     */
    protected void moveGap(int offset) {
        // The cost is linear in the distance moved: going from offset 0 to 1000 takes 1000 append
        // and pop pairs. The offset must lie in 0..length().
        while (head.size() > offset) {
            tail = tail.append(head.peek());
            head = head.pop();
        }
        while (head.size() < offset) {
            head = head.append(tail.peek());
            tail = tail.pop();
        }
    }

    public void insertAt(int index, char c) {
        moveGap(index);
        // The cast keeps only the low eight bits of c, matching the one-byte-per-char encoding.
        head = head.append((byte) c);
    }

    public void insertAt(int index, CharSequence sequence) {
        moveGap(index);
        for (int i = 0; i < sequence.length(); i++)
            head = head.append((byte) sequence.charAt(i));
    }

    /**
     * Places sequence right after the gap, in order.
     */
    public final void insertAfterGap(CharSequence sequence) {
        // Tail is stored reversed, so the last char goes in first: for "ab", tail gets 'b' and
        // then 'a', and 'a' is read first. The gap does not move, so the text lands at its current
        // position.
        for (int i = sequence.length() - 1; i >= 0; i--)
            tail = tail.append((byte) sequence.charAt(i));
    }

    /**
     * Removes the character at index - 1.
     */
    public byte deleteBefore(int index) {
        moveGap(index);
        // After moveGap(index), head's top is the char at index - 1, so index 0 leaves head empty.
        byte removed = head.peek();
        head = head.pop();
        return removed;
    }

    public byte deleteAt(int index) {
        moveGap(index);
        // After moveGap(index), tail's top is the char at index itself.
        byte removed = tail.peek();
        tail = tail.pop();
        return removed;
    }

    /**
     * Returns the removed text and leaves the gap at start.
     */
    public String deleteRange(int start, int end) {
        // Moving the gap to end puts the whole range on top of head, so slicing from start
        // captures it and popping removes it without touching tail.
        moveGap(end);
        String removed = head.slice(start).toString();
        while (head.size() > start)
            head = head.pop();
        return removed;
    }

    public void clear() {
        head = ByteVector.EMPTY;
        tail = ByteVector.EMPTY;
    }

    public final void loadBytes(byte[] bytes) {
        // The bytes are appended at the gap without moving it; on an empty buffer this makes them
        // the whole text, with the gap at its end.
        for (byte b : bytes)
            head = head.append(b);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[length()];
        int size = head.size();
        head.copyTo(bytes, 0);

        // Tail is copied from its last index down to 0 to undo its reversal, putting its bytes
        // after head's in text order.
        for (int i = tail.size() - 1; i >= 0; i--)
            bytes[size++] = tail.byteAt(i);
        return bytes;
    }

    public final String textBetween(int start, int end) {
        // Each position goes through charAt, so the range may span the gap without moving it.
        StringBuilder builder = new StringBuilder(end - start);

        for (int i = start; i < end; i++)
            builder.append(charAt(i));
        return builder.toString();
    }

    @Override
    public String toString() {
        return new String(toBytes(), StandardCharsets.ISO_8859_1);
    }
}
