/*
 * The single signed four-byte integer type, the one narrower integers promote to.
 */
package semantic.types;

public final class IntType extends ArithmeticType {
    public static final IntType INSTANCE = new IntType();

    private IntType() {
        super("int", 4, Signedness.SIGNED, false);
    }
}
