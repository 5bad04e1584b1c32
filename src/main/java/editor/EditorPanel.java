/*
 * Swing component that draws an EditorDocument and registers key, mouse and wheel listeners on
 * itself. The view shows whole lines from topLine and columns from leftColumn. scrollToCursor
 * moves that window after the cursor changes, and repaint requests go to repaintTarget, which
 * starts as the panel itself. paint fills the background and marks the current line or the
 * selection. It then shades the brackets enclosing the cursor, draws the visible text token by
 * token in syntax styles, and finally draws the cursor glyph.
 */
package editor;

import app.evaluate.Bounds;

import render.Glyphs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.swing.JComponent;

public class EditorPanel extends JComponent {
    private static final Color currentLineColor = new Color(0xffffaa);
    private static final Color selectionColor = new Color(0xc8c8ff);
    private static final Color matchColor = new Color(0xe0e0e0);

    public static final int charWidth = Glyphs.WIDTH;
    public static final int lineHeight = Glyphs.HEIGHT;

    final EditorDocument document;

    JComponent repaintTarget;

    int topLine;
    int leftColumn;

    public Consumer<String> messageListener = s -> {};

    /**
     * Command on macOS, Control elsewhere.
     */
    private static final int modifierMask = Platform.MAC ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;

    char lastChar;

    private static final Runnable noOp = () -> {};

    public final void setRepaintTarget(JComponent target) {
        repaintTarget = target;
    }

    public final int getVisibleLines() {
        return getHeight() / lineHeight;
    }

    public final int getTopLine() {
        return topLine;
    }

    public final int getBottomLine() {
        return topLine + getVisibleLines() - 1;
    }

    public final int getLastLineIndex() {
        return document.lineCount() - 1;
    }

    private int getVisibleColumns() {
        return getWidth() / charWidth;
    }

    final void scrollToCursor() {
        int cursorLine;

        if ((cursorLine = document.getCursorLine()) < topLine)
            topLine = cursorLine - getVisibleLines() / 4;
        else if (cursorLine - 1 < topLine)
            topLine = cursorLine - 1;
        else if (cursorLine > getBottomLine())
            topLine = cursorLine - (getVisibleLines() * 3) / 4;
        else if (cursorLine + 1 > getBottomLine())
            topLine = cursorLine + 1 - getVisibleLines() + 1;
        topLine = Bounds.nonNegative(topLine);

        // Horizontally the cursor keeps up to 8 columns of margin, but never scrolls past the line
        // end. Example: 80 columns, column 100, line length 120 gives limit 108 and leftColumn 108
        // - 80 + 1 = 29.
        int margin = Math.min(getVisibleColumns() / 2, 8);
        int column;

        if ((column = document.getCursorColumn()) - margin < leftColumn) {
            leftColumn = column - margin;
        } else {
            int limit;
            if ((limit = Math.min(document.lineLength(document.getCursorLine()), column + margin)) > leftColumn + getVisibleColumns() - 1)
                leftColumn = limit - getVisibleColumns() + 1;
        }
        leftColumn = Bounds.nonNegative(leftColumn);

        repaintTarget.repaint();
    }

    static boolean hasModifier(InputEvent event) {
        return (event.getModifiersEx() & modifierMask) != 0;
    }

    public EditorPanel(Syntax syntax, Indenter indenter, int columns, int lines) {
        repaintTarget = this;
        setPreferredSize(new Dimension(0 * charWidth, 25 * lineHeight));
        document = new EditorDocument(syntax, indenter);
        setFocusable(true);
        // Disabling focus traversal keys lets Tab reach the key listener.
        setFocusTraversalKeysEnabled(false);
        addKeyListener(new KeyHandler(this));
        addMouseListener(new MouseHandler(this));
        addMouseMotionListener(new MouseMotionHandler(this));
        addMouseWheelListener(event -> {
            int wheelRotation = event.getWheelRotation();
            // Three lines per wheel notch, half a screen with the modifier; only the top is
            // clamped.
            int step = hasModifier(event) ? getVisibleLines() / 2 : 3;
            topLine = Bounds.nonNegative(topLine + wheelRotation * step);
            repaintTarget.repaint();
        });
    }

    public final String getText() {
        // Returns the word around the cursor, not the whole document.
        return document.getWord();
    }

    @Override
    public void paint(Graphics graphics) {
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, getWidth(), getHeight());

        int selStart = document.selectionStart();
        int selEnd = document.selectionEnd();

        if (selStart == selEnd) {
            graphics.setColor(currentLineColor);
            graphics.fillRect(0, yForLine(document.getCursorLine()), getWidth(), lineHeight);
        } else {
            int startLine, startColumn, endLine, endColumn;
            startLine = document.lineOf(selStart);
            startColumn = document.columnAt(selStart);
            endLine = document.lineOf(selEnd);
            endColumn = document.columnAt(selEnd);

            graphics.setColor(selectionColor);

            if (startLine == endLine) {
                fillSelectedRange(graphics, startLine, startColumn, endColumn);
            } else {
                // A multi-line selection covers the first line from its start column, whole middle
                // lines, and the last line up to its end column.
                fillSelectedRange(graphics, startLine, startColumn, document.lineLength(startLine));

                for (int line = startLine + 1; line < endLine; line++)
                    fillSelectedRange(graphics, line, 0, document.lineLength(line));
                fillSelectedRange(graphics, endLine, 0, endColumn);
            }
        }

        IntConsumer matchPainter = offset -> {
            graphics.setColor(matchColor);
            graphics.fillRect(xForColumn(document.columnAt(offset)), yForLine(document.lineOf(offset)), charWidth, lineHeight);
        };

        // Enclosing brackets are looked for only from the top visible line to one line past the
        // bottom.
        int startOffset = document.lineStart(topLine);
        document.searchBackward(startOffset, matchPainter, noOp);
        int endOffset = document.lineStart(getBottomLine() + 2);
        document.searchForward(endOffset, matchPainter, noOp);

        int width = getWidth();
        int height = getHeight();

        int x = -leftColumn * charWidth;
        int y = 0;

        int length = document.length();
        int offset = document.lineStart(topLine);

        // draw the visible text one highlighted token at a time, clipping long lines
        outer:
        while (offset < length) {
            // Each token spans offset..tokenEnd-1; its style depends on the state before it and
            // the state at its last character.
            int tokenEnd = document.nextBoundary(offset);
            int style = document.syntax.styleOf(document.stateAt(offset - 1), document.stateAt(tokenEnd - 1));

            for (; offset < tokenEnd; offset++) {
                char ch;

                if ((ch = document.charAt(offset)) != '\n') {
                    // Characters scrolled off the left still advance x but are not drawn.
                    if (x >= 0)
                        Glyphs.draw(graphics, x, y, ch, style);

                    if ((x += charWidth) < width)
                        continue;
                    // Once x passes the right edge, offset jumps to the line's newline so the rest
                    // of the line is skipped and the code below starts a new row.
                    offset = document.lineEndAt(offset);
                }

                if ((y += lineHeight) >= height) break outer;
                x = -leftColumn * charWidth;
            }
        }

        int cursorX = xForColumn(document.getCursorColumn());
        int cursorY = yForLine(document.getCursorLine());

        graphics.setColor(Color.BLACK);
        Glyphs.draw(graphics, cursorX, cursorY, Glyphs.CURSOR, 0);
    }

    private int xForColumn(int column) {
        return (column - leftColumn) * charWidth;
    }

    private int yForLine(int line) {
        return (line - topLine) * lineHeight;
    }

    private void fillSelectedRange(Graphics graphics, int line, int from, int to) {
        graphics.fillRect(xForColumn(from), yForLine(line), (to - from) * charWidth, lineHeight);
    }

    public final int getCursorOffset() {
        return document.getCursor();
    }

    public final void setCursorOffset(int offset) {
        document.setCursor(offset);
        scrollToCursor();
    }

    public final String getDocumentText() {
        return document.toString();
    }

    public final String getSelectedText() {
        return document.getSelectedText();
    }

    public final void setText(String text) {
        // Inserts at the cursor through insertText, so it replaces only a selection, not the whole
        // document.
        document.insertText(text);
        repaintTarget.repaint();
    }

    public final TextSearch createMatcher(String s) {
        return new TextSearch(document, s);
    }
}
