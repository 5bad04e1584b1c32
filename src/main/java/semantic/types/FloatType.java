/*
 * The single four-byte floating type; coerce rounds its values to float precision.
 */
package semantic.types;

public final class FloatType extends ArithmeticType {
    public static final FloatType INSTANCE = new FloatType();

    private FloatType() {
        super("float", 4, Signedness.SIGNED, true);
    }
}
