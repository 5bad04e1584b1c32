/*
 * The single four-byte unsigned type. -1 wraps to 4294967295, and it beats int in commonType.
 */
package semantic.types;

public final class UnsignedIntType extends ArithmeticType {
    public static final UnsignedIntType INSTANCE = new UnsignedIntType();

    private UnsignedIntType() {
        super("unsigned int", 4, Signedness.UNSIGNED, false);
    }
}
