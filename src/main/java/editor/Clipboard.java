/*
 * Reads and writes plain text on the system clipboard through AWT.
 */
package editor;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * The system clipboard.
 */
final class Clipboard {
    static void set(String text) {
        StringSelection selection = new StringSelection(text);
        // The selection serves as both the contents and the owner, so notice of lost ownership
        // goes to it.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    /**
     * "" when the clipboard holds no text.
     */
    static String get() {
        try {
            // The cast holds because stringFlavor data is a String.
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            return "";
        }
    }

    private Clipboard() {
    }
}
