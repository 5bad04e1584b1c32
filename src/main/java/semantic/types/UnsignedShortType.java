/*
 * The single two-byte unsigned type. coerce keeps the low sixteen bits, so -1 becomes 65535.
 */
package semantic.types;

public final class UnsignedShortType extends ArithmeticType {
    public static final UnsignedShortType INSTANCE = new UnsignedShortType();

    private UnsignedShortType() {
        super("unsigned short", 2, Signedness.UNSIGNED, false);
    }
}
