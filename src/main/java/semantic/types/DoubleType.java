/*
 * The single eight-byte signed floating type; coerce returns its values unchanged.
 */
package semantic.types;

public final class DoubleType extends ArithmeticType {
    public static final DoubleType INSTANCE = new DoubleType();

    private DoubleType() {
        super("double", 8, Signedness.SIGNED, true);
    }
}
