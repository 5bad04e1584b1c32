/*
 * Keeps editor text together with the data needed to work on it by line and by token. Two stacks
 * locate every newline relative to the gap, and a parallel buffer stores the syntax state after
 * each character. Each editing primitive overrides the TextBuffer one: it changes the text, then
 * the newline stacks, then re-runs syntax states from the edit point. Cursor and selection
 * handling, undo grouping with UndoSnapshot, bracket-aware moves, line swapping, reindenting
 * through the Indenter, and loading and saving with platform line separators are built on those
 * primitives.
 */
package editor;

import app.evaluate.Bounds;

import app.buffer.GapBuffer;
import app.buffer.IntStack;
import app.trie.ByteVector;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.function.IntConsumer;

/**
 * Text in a gap buffer with per-line bookkeeping. newlineStarts holds the offsets of newlines
 * before the gap in ascending order, so its top is the one nearest the gap. newlinesFromEnd holds,
 * for newlines after the gap, their distance from the last character (length() - 1 - offset),
 * again with the one nearest the gap on top. charStates holds one CharKind per character: the
 * syntax state after that character.
 */
public final class EditorDocument extends TextBuffer {
    private final IntStack newlineStarts;
    /**
     * Tail newlines are kept as distances from the end because text inserted or deleted before
     * them leaves those distances unchanged, so edits at the gap never rewrite them.
     */
    private final IntStack newlinesFromEnd;

    /**
     * Indexed by text offset, so every text edit adds or removes the same slots here.
     */
    private final GapBuffer charStates;

    public final Syntax syntax;
    private Indenter indenter;

    /**
     * Both hold full snapshots; undo pushes the current state onto redoStack and restores the top
     * of undoStack, and redo does the reverse.
     */
    private final ArrayDeque<UndoSnapshot> undoStack = new ArrayDeque<>();
    private final ArrayDeque<UndoSnapshot> redoStack = new ArrayDeque<>();

    /**
     * Package-private so UndoSnapshot can save and restore them; anchor equals cursor when nothing
     * is selected.
     */
    int anchor;
    int cursor;
    /**
     * Column that vertical moves aim for; -1 means not cached, so cachedColumn recomputes it from
     * the cursor.
     */
    int savedColumn;

    /**
     * A single-character insert or delete joins the previous undo step only when the previous edit
     * was of the same kind and ended exactly at the current cursor; -1 never matches a cursor.
     */
    private int lastEditEnd;
    private EditKind lastEditKind;

    public EditorDocument(Syntax syntax, Indenter indenter) {
        newlineStarts = new IntStack();
        newlinesFromEnd = new IntStack();
        charStates = new GapBuffer();
        lastEditEnd = -1;
        lastEditKind = EditKind.OTHER;
        this.syntax = syntax;
        this.indenter = indenter;
    }

    /**
     * Recomputes all derived data from scratch: both newline stacks from the raw halves, then each
     * character's state by feeding characters from the syntax's initial state. A tail index equals
     * a character's distance from the end, so tail positions are pushed as they are.
     */
    final void rebuildStates() {
        markNewlines(head(), newlineStarts);
        markNewlines(tail(), newlinesFromEnd);
        charStates.clear();

        CharKind state = syntax.initialState();

        int length = length();

        for (int i = 0; i < length; ++i) {
            char ch = charAt(i);
            state = syntax.next(state, ch);

            charStates.add(charStates.size(), state);
        }
    }

    private int cachedColumn() {
        if (savedColumn == -1)
            savedColumn = getCursorColumn();
        return savedColumn;
    }


    /**
     * Moving the gap to the selection end makes the selected text the last part of head, so it can
     * be sliced from selectionStart to head's end.
     */
    public final String getSelectedText() {
        int start = selectionStart();

        if (head().size() != selectionEnd())
            moveGap(selectionEnd());

        return head().slice(start).toString();
    }

    private static void markNewlines(ByteVector buffer, IntStack starts) {
        starts.clear();
        int size = buffer.size();

        for (int i = 0; i < size; i++) {
            if ((char) buffer.byteAt(i) == '\n')
                starts.push(i);
        }
    }

    private int newlineCount() {
        return newlineStarts.size() + newlinesFromEnd.size();
    }

    /**
     * n newlines give n + 1 lines, so a trailing newline adds an empty last line and empty text
     * has one line.
     */
    public final int lineCount() {
        return newlineCount() + 1;
    }

    public final int lineLength(int line) {
        return lineEnd(line) - lineStart(line);
    }

    /**
     * Line k starts one past newline k-1; head newlines are read directly, and tail ones are
     * counted from the far end of the tail stack and converted back to offsets. Example:
     * "ab\ncd\nef" (length 8) with the gap at 0 has tail entries 2 then 5 on top, so lineStart(2)
     * reads get(0) = 2 and returns 8 - 1 - 2 + 1 = 6.
     */
    public final int lineStart(int line) {
        if (line == 0)
            return 0;
        line--;

        if (line < newlineStarts.size())
            return newlineStarts.get(line) + 1;

        int newlines = newlineCount();

        if (line < newlines)
            return length() - 1 - newlinesFromEnd.get(newlines - 1 - line) + 1;
        else
            return length();
    }

    /**
     * Returns the offset of the line's terminating newline, which its length excludes, or length()
     * for the last line and any line past it.
     */
    public final int lineEnd(int line) {
        if (line < newlineStarts.size())
            return newlineStarts.get(line);

        int newlines = newlineCount();

        if (line < newlines)
            return length() - 1 - newlinesFromEnd.get(newlines - 1 - line);
        else
            return length();
    }

    /**
     * For tail offsets, countBelow(length() - offset) counts the tail newlines at or after offset,
     * and these are subtracted from the total. A newline belongs to the line it ends: in
     * "ab\ncd\nef" with the gap at 0, offset 5 gives 2 - 1 = 1.
     */
    public final int lineOf(int offset) {
        if (offset < head().size())
            return newlineStarts.countBelow(offset);
        else
            return newlineCount() - newlinesFromEnd.countBelow(length() - offset);
    }

    private int lineStartAt(int offset) {
        return lineStart(lineOf(offset));
    }

    public final int lineEndAt(int offset) {
        return lineEnd(lineOf(offset));
    }

    public final int columnAt(int offset) {
        return offset - lineStartAt(offset);
    }

    public final CharKind stateAt(int offset) {
        // This includes -1, so updateStates starting at 0 begins from EDGE.
        if (offset < 0 || offset >= length())
            return Syntax.EDGE;
        return (CharKind) charStates.get(offset);
    }

    /**
     * Re-runs the syntax from start using the preceding character's state. It stops at the first
     * slot whose stored state already matches, because next depends only on the previous state and
     * the character, so every later state would come out the same.
     */
    private void updateStates(int start) {
        CharKind state = stateAt(start - 1);

        int length = length();

        for (int i = start; i < length; ++i) {
            char ch = charAt(i);
            state = syntax.next(state, ch);

            if (charStates.set(i, state) == state) return;
        }
    }

    /**
     * Walks left from offset, inclusive, to the nearest offset whose state is a boundary.
     */
    private int previousBoundary(int offset) {
        while (true) {
            CharKind state = stateAt(offset);

            if (state.isBoundary()) break;
            --offset;
        }
        return offset;
    }

    /**
     * Returns the first boundary strictly after offset; the result may lie beyond the text, which
     * is why callers clamp it with length().
     */
    public final int nextBoundary(int offset) {
        while (true) {
            ++offset;
            CharKind state = stateAt(offset);

            if (state.isBoundary()) break;
        }
        return offset;
    }



    /**
     * Finds the nearest bracket before the cursor that encloses it: closers met while scanning
     * left make nesting negative, and an opener seen at nesting zero is passed to consumer. For
     * "(a[b]c" with the cursor at the end, ']' sets -1, '[' restores 0, and '(' at offset 0 is
     * reported; limit is the lowest offset examined.
     */
    public final void searchBackward(int limit, IntConsumer consumer, Runnable notFound) {
        int nesting = 0;

        for (int i = cursor - 1; i >= limit; i--) {
            CharKind kind;

            if ((kind = stateAt(i)) == Syntax.CLOSE_PAREN || kind == Syntax.CLOSE_BRACKET || kind == Syntax.CLOSE_BRACE) {
                --nesting;
            } else if (kind == Syntax.OPEN_PAREN || kind == Syntax.OPEN_BRACKET || kind == Syntax.OPEN_BRACE) {
                if (nesting != 0) {
                    ++nesting;
                } else {
                    consumer.accept(i);
                    return;
                }
            }
        }
        notFound.run();
    }

    /**
     * Mirrors searchBackward, scanning right from the cursor to limit, exclusive, for the first
     * closer that no opener seen on the way matches.
     */
    public final void searchForward(int limit, IntConsumer consumer, Runnable notFound) {
        int nesting = 0;

        for (int i = cursor; i < limit; i++) {
            CharKind kind;

            if (((kind = stateAt(i)) == Syntax.OPEN_PAREN || kind == Syntax.OPEN_BRACKET || kind == Syntax.OPEN_BRACE)) {
                ++nesting;
            } else if (kind == Syntax.CLOSE_PAREN || kind == Syntax.CLOSE_BRACKET || kind == Syntax.CLOSE_BRACE) {
                if (nesting != 0) {
                    --nesting;
                } else {
                    consumer.accept(i);
                    return;
                }
            }
        }
        notFound.run();
    }

    @Override
    public final void clear() {
        newlineStarts.clear();
        newlinesFromEnd.clear();
        charStates.clear();
        super.clear();
    }

    /**
     * offset is the gap's new position. Newlines that crossed the gap move to the other stack,
     * converted by x -> length() - 1 - x. Only one of the two loops can pop anything.
     */
    @Override
    protected final void moveGap(int offset) {
        super.moveGap(offset);

        int length = length();

        // Example: newlines at 2 and 5, length 8, gap moving from 0 to 6. The second call's
        // threshold is 8 - 6 = 2, so tail entries 5 and 2 are popped and pushed onto newlineStarts
        // as 7 - 5 = 2 and 7 - 2 = 5, ascending.
        shiftStarts(newlineStarts, newlinesFromEnd, offset, length - 1);
        shiftStarts(newlinesFromEnd, newlineStarts, length - offset, length - 1);
    }

    /**
     * Pops nearest-to-gap entries first, so after conversion the receiving stack again has its
     * gap-nearest entry on top.
     */
    private static void shiftStarts(IntStack from, IntStack to, int threshold, int offset) {
        while (!from.isEmpty() && from.peek() >= threshold) to.push(offset - from.pop());
    }

    /**
     * The character lands at the end of head, so its newline has the largest head offset and goes
     * on top. The UNSET slot keeps charStates aligned with the text until updateStates fills it.
     */
    @Override
    public final void insertAt(int index, char c) {
        // Tail entries need no change, since inserting before them keeps their distance from the
        // last character.
        super.insertAt(index, c);

        if (c == '\n')
            newlineStarts.push(index);
        charStates.add(index, CharKind.UNSET);
        updateStates(index);
    }

    @Override
    public final void insertAt(int start, CharSequence sequence) {
        super.insertAt(start, sequence);
        ByteVector buf;

        int size = (buf = head()).size();

        // This scans the freshly inserted characters at the end of head, pushing newlines in
        // ascending order and adding one placeholder slot per character.
        for (int i = start; i < size; ++i) {
            if ((char) buf.byteAt(i) == '\n')
                newlineStarts.push(i);
            charStates.add(i, CharKind.UNSET);
        }
        updateStates(start);
    }

    /**
     * Puts c before the gap and sequence right after it, so insert and insertNewline can leave the
     * cursor between them. New tail indexes oldSize..newSize-1 are the added characters' distances
     * from the end. All placeholders are alike, so adding each one at index + 1 gives the right
     * count.
     */
    private void insertWithSequence(int index, char c, CharSequence sequence) {
        super.insertAt(index, c);

        if (c == '\n')
            newlineStarts.push(index);
        charStates.add(index, CharKind.UNSET);

        int oldSize = tail().size();
        insertAfterGap(sequence);
        ByteVector buf;
        int newSize = (buf = tail()).size();

        for (int i = oldSize; i < newSize; ++i) {
            if ((char) buf.byteAt(i) == '\n')
                newlinesFromEnd.push(i);
            charStates.add(index + 1, CharKind.UNSET);
        }
        updateStates(index);
    }

    @Override
    public final byte deleteBefore(int index) {
        byte removed;

        // The removed character was the last in head, so a removed newline is the top of
        // newlineStarts.
        if ((removed = super.deleteBefore(index)) == (byte) '\n')
            newlineStarts.pop();
        charStates.remove(index - 1);
        updateStates(index - 1);

        return removed;
    }

    @Override
    public final byte deleteAt(int index) {
        byte removed;

        // The character at index is the first after the gap, so a removed newline is the top of
        // newlinesFromEnd.
        if ((removed = super.deleteAt(index)) == (byte) '\n')
            newlinesFromEnd.pop();
        charStates.remove(index);
        updateStates(index);

        return removed;
    }

    @Override
    public final String deleteRange(int start, int end) {
        String removed = super.deleteRange(start, end);

        // Head entries at or after start are dropped, which covers newlines inside the removed
        // range; tail entries keep their distances from the end.
        int index = newlineStarts.countBelow(start);
        newlineStarts.truncate(index);
        charStates.removeRange(start, end);

        updateStates(start);

        return removed;
    }

    public final int getCursor() { return cursor; }

    public final int getCursorLine() { return lineOf(cursor); }

    public final int getCursorColumn() {
        int pos = cursor;
        return pos - lineStartAt(pos);
    }

    public final void setAnchor() {
        anchor = cursor;
    }

    private boolean hasNoSelection() {
        return anchor == cursor;
    }

    public final int selectionStart() {
        return (anchor < cursor) ? anchor : cursor;
    }

    public final int selectionEnd() {
        return (anchor > cursor) ? anchor : cursor;
    }

    public final void select(int line, int column) {
        // Clamps column to the line's end, but keeps the requested column in savedColumn so moving
        // through a short line returns to the original column; a line past the last one yields
        // length().
        cursor = Math.min(lineStart(line) + column, lineEnd(line));
        savedColumn = column;
    }

    public final void setCursor(int pos) {
        cursor = pos;
        savedColumn = -1;
        setAnchor();
    }

    public final void selectWord() {
        // Anchor goes to the start of the token around the cursor and the cursor to the next
        // boundary, capped at the text end.
        anchor = previousBoundary(cursor);
        cursor = Math.min(length(), nextBoundary(cursor));
        savedColumn = -1;
    }

    public final String getWord() {
        int pos = cursor;
        return textBetween(previousBoundary(pos), Math.min(length(), nextBoundary(pos)));
    }

    private void pushUndo() {
        undoStack.push(new UndoSnapshot(this));
        // Any new edit discards the redo history.
        redoStack.clear();
    }

    public final void undo() {
        if (undoStack.isEmpty())
            return;
        redoStack.push(new UndoSnapshot(this));
        undoStack.pop().restore();
        // Resetting the edit kind keeps the next keystroke from joining a group that was just
        // undone.
        lastEditKind = EditKind.OTHER;
    }

    public final void redo() {
        if (redoStack.isEmpty())
            return;
        undoStack.push(new UndoSnapshot(this));
        redoStack.pop().restore();
        lastEditKind = EditKind.OTHER;
    }

    /**
     * Removes the selection as its own undo step; insert then pushes another, so typing over a
     * selection records two steps.
     */
    private boolean deleteSelectionIfAny() {
        if (hasNoSelection())
            return false;
        pushUndo();
        deleteRange(selectionStart(), selectionEnd());
        cursor = anchor = selectionStart();
        lastEditKind = EditKind.OTHER;
        return true;
    }

    public final void copySelection() {
        if (hasNoSelection()) return;
        Clipboard.set(textBetween(selectionStart(), selectionEnd()));
        lastEditKind = EditKind.OTHER;
    }

    public final void cutSelection() {
        if (hasNoSelection()) return;
        pushUndo();
        Clipboard.set(deleteRange(selectionStart(), selectionEnd()));
        cursor = anchor = selectionStart();
        lastEditKind = EditKind.OTHER;
    }

    public final void pasteClipboard() {
        insertText(Clipboard.get());
    }

    // consecutive typing shares one undo step; a space or a cursor jump starts a new one
    public final void insert(char c) {
        deleteSelectionIfAny();

        if (lastEditKind != EditKind.SINGLE_INSERT || cursor != lastEditEnd || c == ' ') {
            pushUndo();
            lastEditKind = EditKind.SINGLE_INSERT;
        }

        int index = cursor++;

        // Only the side effect is used: Syntax.pendingInsert() is read next, and a non-empty
        // result goes after the cursor, which stays just past c.
        syntax.next(stateAt(index - 1), c);

        String seq;

        if ((seq = Syntax.pendingInsert()).isEmpty())
            insertAt(index, c);
        else
            insertWithSequence(index, c, seq);

        lastEditEnd = cursor;
        savedColumn = -1;
        setAnchor();
    }

    public final void insertText(CharSequence sequence) {
        deleteSelectionIfAny();
        pushUndo();

        insertAt(cursor, sequence);
        cursor += sequence.length();

        savedColumn = -1;
        setAnchor();
        lastEditKind = EditKind.OTHER;
    }

    /**
     * Inserts a newline with the indenter's text for c after the cursor, then reindents, which
     * moves the cursor to the first non-space character of its line.
     */
    public final void insertNewline(char c) {
        deleteSelectionIfAny();
        pushUndo();

        String seq;

        if ((seq = indenter.textAfterNewline(c)).isEmpty())
            insertAt(cursor++, '\n');
        else
            insertWithSequence(cursor++, '\n', seq);

        setAnchor();
        reindent();
        lastEditKind = EditKind.OTHER;
    }

    public final void backspace() {
        if (deleteSelectionIfAny()) return;
        if (cursor <= 0) return;

        // Backspaces and forward deletes made where the last delete ended share one undo step,
        // even when the two kinds are mixed; deleteBefore gets the old cursor and removes the
        // character to its left.
        if (lastEditKind != EditKind.SINGLE_DELETE || cursor != lastEditEnd) {
            pushUndo();
            lastEditKind = EditKind.SINGLE_DELETE;
        }
        deleteBefore(cursor--);
        lastEditEnd = cursor;
        savedColumn = -1;
        setAnchor();
    }

    public final void deleteForward() {
        if (deleteSelectionIfAny()) return;
        if (cursor >= length()) return;

        if (lastEditKind != EditKind.SINGLE_DELETE || cursor != lastEditEnd) {
            pushUndo();
            lastEditKind = EditKind.SINGLE_DELETE;
        }
        deleteAt(cursor);
        lastEditEnd = cursor;
        savedColumn = -1;
        setAnchor();
    }

    public final void deleteLine() {
        pushUndo();

        int col = cachedColumn();
        int line = getCursorLine();

        // Deletes up to the next line's start, so the newline goes too; on the last line that is
        // length(), so only the text goes and the preceding newline stays.
        deleteRange(lineStart(line), lineStart(line + 1));
        select(line, col);
        setAnchor();
        lastEditKind = EditKind.OTHER;
    }

    public final void moveBackward() {
        if (cursor <= 0) return;
        --cursor;
        savedColumn = -1;
    }

    /**
     * Jumps back token by token, skipping tokens whose state is SPACE or NEWLINE.
     */
    public final void moveWordLeft() {
        while (true) {
            if (cursor <= 0) return;
            cursor = previousBoundary(cursor - 1);
            CharKind skind;

            if ((skind = stateAt(cursor)) != Syntax.SPACE && skind != Syntax.NEWLINE) {
                savedColumn = -1;
                return;
            }
        }
    }

    /**
     * Both searches start from the current cursor, so the anchor search must run before the cursor
     * moves. When selecting, the result spans the whole enclosing group: the cursor on its opener
     * (or 0) and the anchor just past its closer (or length()).
     */
    public final void moveToStart(boolean select) {
        if (select) {
            searchForward(length(), offset -> anchor = offset + 1, () -> anchor = length());
        }
        searchBackward(0, offset -> cursor = offset, () -> cursor = 0);
        savedColumn = -1;
    }

    public final void moveForward() {
        if (cursor >= length()) return;
        ++cursor;
        savedColumn = -1;
    }

    public final void moveWordRight() {
        while (true) {
            if (cursor >= length()) return;
            cursor = nextBoundary(cursor);
            CharKind skind;

            if ((skind = stateAt(cursor)) != Syntax.SPACE && skind != Syntax.NEWLINE) {
                savedColumn = -1;
                return;
            }
        }
    }

    public final void moveToEnd(boolean select) {
        if (select) {
            // As in moveToStart, the anchor search runs first; the cursor ends just past the
            // enclosing closer.
            searchBackward(0, position -> anchor = position, () -> anchor = 0);
        }
        searchForward(length(), position -> cursor = position + 1, () -> cursor = length());
        savedColumn = -1;
    }

    public final void moveUp() {
        int line;

        if ((line = getCursorLine() - 1) >= 0)
            select(line, cachedColumn());
    }

    public final void moveUpLines(int lines) {
        select(Bounds.nonNegative(getCursorLine() - lines), cachedColumn());
    }

    public final void moveDown() {
        // No upper clamp: a line past the last makes select put the cursor at length().
        select(getCursorLine() + 1, cachedColumn());
    }

    public final void moveDownLines(int lines) {
        select(getCursorLine() + lines, cachedColumn());
    }

    public final void moveToLineStart() {
        cursor = lineStartAt(cursor);
        savedColumn = -1;
    }

    public final void moveToLineEnd() {
        cursor = lineEndAt(cursor);
        savedColumn = -1;
    }

    public final void moveToBufferStart() {
        cursor = 0;
        savedColumn = -1;
    }

    public final void moveToBufferEnd() {
        cursor = length();
        savedColumn = -1;
    }

    /**
     * Moves the line above the selection to just below it; consecutive moves share one undo step.
     * The newline goes first so end still points at it. Example: "a\nbb\nc" with cursor 3 gives
     * span 2 and cursor 1; the end of its line is 2, where "\n" and then "a" are inserted, giving
     * "bb\na\nc".
     */
    public final void swapLineUp() {
        int line;

        if ((line = lineOf(selectionStart()) - 1) < 0)
            return;

        if (lastEditKind != EditKind.LINE_MOVE) {
            pushUndo();
            lastEditKind = EditKind.LINE_MOVE;
        }
        int start = lineStart(line);
        int end; // end excludes the '\n'
        int span = (end = lineEnd(line)) - start + 1;
        deleteAt(end);
        String text;
        text = deleteRange(start, end);
        cursor -= span;
        anchor -= span;
        int target;

        target = lineEndAt(cursorLimit());
        insertAt(target, '\n');
        insertAt(target + 1, text);
    }

    /**
     * With a selection, its end is stepped back one so a selection ending right after a newline
     * does not count the next line.
     */
    private int cursorLimit() {
        return hasNoSelection() ? selectionEnd() : selectionEnd() - 1;
    }

    /**
     * Moves the line below the selection above it: removes its text and the newline before it,
     * then reinserts the text and a newline at the start of the first selected line, shifting
     * cursor and anchor by span.
     */
    public final void swapLineDown() {
        int line;
        if ((line = lineOf(cursorLimit()) + 1) >= newlineCount() + 1)
            return;

        if (lastEditKind != EditKind.LINE_MOVE) {
            pushUndo();
            lastEditKind = EditKind.LINE_MOVE;
        }
        int start = lineStart(line);
        int end;
        int span = (end = lineEnd(line)) - start + 1;
        String text;
        text = deleteRange(start, end);
        deleteBefore(start);
        int target;

        target = lineStartAt(selectionStart());
        insertAt(target, text);
        insertAt(target + span - 1, '\n');
        cursor += span;
        anchor += span;
    }

    /**
     * Applies the indenter's deltas, where the array index is the line number, then puts the
     * cursor on the first non-space character of its original line.
     */
    public final void reindent() {
        int line = getCursorLine();

        int[] deltas;
        for (int i = (deltas = indenter.indentDeltas(this)).length - 1; i >= 0; i--) {
            applyIndent(i, deltas[i]);
        }
        select(line, countLeadingSpaces(lineStart(line)));
        setAnchor();
        savedColumn = -1;
    }

    private void applyIndent(int line, int delta) {
        int start = lineStart(line);

        // A delta of -4 deletes start..start+4.
        if (delta > 0)
            insertAt(start, Chars.spaces(delta));
        else if (delta < 0)
            deleteRange(start, start - delta);
    }

    /**
     * Counts only ' ' characters, returning 0 when offset is at or past length().
     */
    public final int countLeadingSpaces(int offset) {
        int start = offset;
        int length = length();

        while (true) {
            if (offset >= length) break;
            if (charAt(offset) != ' ') break;
            ++offset;
        }
        return offset - start;
    }

    public final void loadFile(String path) throws IOException {
        setBytes(Files.readAllBytes(Paths.get(path)));
    }

    /**
     * ISO-8859-1 maps each char up to 255 to one byte; other chars become '?'.
     */
    public final void setText(String text) {
        setBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void setBytes(byte[] bytes) {
        // super.clear() is enough because rebuildStates recomputes the newline stacks and states;
        // the cursor is then clamped to the new length.
        super.clear();
        loadBytes(bytes);
        rebuildStates();

        if (cursor >= length())
            cursor = length();
        setAnchor();
        savedColumn = -1;
    }

    public final void saveFile(String path) throws IOException {
        try (FileOutputStream stream = new FileOutputStream(path)) {
            // The text is written as stored only when the platform separator is "\n"; otherwise
            // each newline becomes the platform separator.
            if ("\n".equals(System.lineSeparator())) {
                stream.write(toBytes());
            } else {
                writeLines(stream);
            }
        }
    }

    private void writeLines(FileOutputStream stream) throws IOException {
        byte[] buf = toBytes();
        int end = lineEnd(0);
        stream.write(buf, 0, end);

        byte[] separator = System.lineSeparator().getBytes(StandardCharsets.ISO_8859_1);

        int lines = newlineCount() + 1;

        for (int line = 1; line < lines; line++) {
            stream.write(separator);
            int start = end + 1;
            end = lineEnd(line);

            stream.write(buf, start, end - start);
        }
    }
}
