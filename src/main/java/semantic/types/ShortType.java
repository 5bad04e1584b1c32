/*
 * The single signed two-byte integer type; values wrap to 16 bits and promote to int.
 */
package semantic.types;

public final class ShortType extends ArithmeticType {
    public static final ShortType INSTANCE = new ShortType();

    private ShortType() {
        super("short", 2, Signedness.SIGNED, false);
    }
}
