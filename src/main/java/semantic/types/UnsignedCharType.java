/*
 * The single one-byte unsigned type. coerce keeps the low eight bits, so 300 becomes 44.
 */
package semantic.types;

public final class UnsignedCharType extends ArithmeticType {
    public static final UnsignedCharType INSTANCE = new UnsignedCharType();

    private UnsignedCharType() {
        super("unsigned char", 1, Signedness.UNSIGNED, false);
    }
}
