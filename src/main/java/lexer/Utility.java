/*
 * Has no members; the public byte constructor only delegates to the private one.
 */
package lexer;

public final class Utility {
    private Utility() {
    }

    public Utility(byte marker) {
        this();
    }
}
