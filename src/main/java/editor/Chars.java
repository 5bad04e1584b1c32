/*
 * Builds a run of n spaces; String.repeat throws for a negative n.
 */
package editor;

final class Chars {
    static String spaces(int n) {
        return " ".repeat(n);
    }

    private Chars() {
    }
}
