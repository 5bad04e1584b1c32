/*
 * Computes how far each line's leading spaces must shift, from the syntax state of every
 * character. It only reads the document and returns the deltas; applying them is left to the
 * caller.
 */
package editor;

/**
 * Indents each line by 4 spaces per enclosing brace. Only brace states count, so braces in strings
 * and comments are ignored; a line that starts inside a comment or string is left as it is.
 */
public final class Indenter {

    /**
     * One entry per line: the spaces to add (positive) or remove (negative) at its start.
     */
    public final int[] indentDeltas(EditorDocument doc) {
        int lines = doc.lineCount();
        int[] deltas = new int[lines];
        int level = 0;

        for (int line = 0; line < lines; line++) {
            int start = doc.lineStart(line);
            int end = doc.lineStart(line + 1);

            // Only lines whose preceding character ended in the NEWLINE state are reindented. A
            // newline inside a block comment keeps a comment state, so the line it starts keeps
            // delta 0. Testing start 0 first avoids reading state -1.
            if (start == 0 || doc.stateAt(start - 1) == Syntax.NEWLINE) {
                int spaces = doc.countLeadingSpaces(start);
                // A leading closing brace sits one level out: at level 2, with 2 spaces before a
                // '}', depth 1 gives 4 - 2 = 2.
                int depth = doc.stateAt(start + spaces) == Syntax.CLOSE_BRACE ? level - 1 : level;
                deltas[line] = 4 * Math.max(depth, 0) - spaces;
            }

            for (int i = start; i < end; i++) {
                CharKind state = doc.stateAt(i);

                if (state == Syntax.OPEN_BRACE)
                    level++;
                else if (state == Syntax.CLOSE_BRACE)
                    level = Math.max(level - 1, 0);
            }
        }
        return deltas;
    }

    /**
     * After a typed '{' Enter also puts its closing brace on a line of its own.
     */
    public final String textAfterNewline(char lastTyped) {
        return lastTyped == '{' ? "\n}" : "";
    }
}
