/*
 * A node of the highlighting state machine with a boundary flag, a style number and its
 * transitions, which Syntax fills in after construction.
 */
package editor;

import app.trie.PersistentHashMap;

/**
 * One state of Syntax's machine, the state after a character. States are built once and compared
 * by identity. next maps a character to the following state; any other character goes to
 * otherwise, or starts a new token when otherwise is null.
 */
public final class CharKind {
    /**
     * A non-boundary state with style 0 and no transitions.
     */
    public static final CharKind UNSET = new CharKind(false, 0);

    private final boolean boundary;
    final int style;

    PersistentHashMap next;
    CharKind otherwise;

    CharKind(boolean boundary, int style) {
        this.boundary = boundary;
        this.style = style;
        // Starts empty, so a state whose next and otherwise are never set ends its token after one
        // character.
        next = PersistentHashMap.empty();
    }

    /**
     * True when the character with this state starts a new token.
     */
    public final boolean isBoundary() {
        return boundary;
    }
}
