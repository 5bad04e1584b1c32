/*
 * Paints one character per fixed-size cell. The caller positions cells by multiples of WIDTH and
 * HEIGHT, and draw picks the colour and font each time, so the graphics' colour and font are left
 * changed afterwards.
 */
package render;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Draws characters in fixed cells of WIDTH x HEIGHT pixels in a monospaced font. Styles: 0 plain,
 * 1 keyword, 2 comment, 3 string or char literal, 4 number. Char 0x7f is the cursor, a thin bar in
 * the graphics' current colour.
 */
public final class Glyphs {
    public static final int WIDTH = 8;
    public static final int HEIGHT = 16;

    /**
     * The y passed to draw is the cell's top edge, and text is drawn on a baseline 12 pixels
     * lower.
     */
    private static final int BASELINE = 12;
    public static final char CURSOR = 0x7f;

    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 13);
    /**
     * Indexed directly by style, so a style outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final Color[] COLORS = {
            Color.BLACK,
            new Color(0x0000c0),
            new Color(0x808080),
            new Color(0x008000),
            new Color(0xa000a0),
    };

    public static void draw(Graphics graphics, int x, int y, char c, int style) {
        // The bar is 2 pixels wide and the full cell tall, and it is drawn before any setColor
        // call.
        if (c == CURSOR) {
            graphics.fillRect(x, y, 2, HEIGHT);
            return;
        }
        graphics.setColor(COLORS[style]);
        graphics.setFont(FONT);
        graphics.drawChars(new char[] {c}, 0, 1, x, y + BASELINE);
    }

    private Glyphs() {
    }
}
