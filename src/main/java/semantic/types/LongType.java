/*
 * The single signed eight-byte integer type; coerce's shift is zero at this width.
 */
package semantic.types;

public final class LongType extends ArithmeticType {
    public static final LongType INSTANCE = new LongType();

    private LongType() {
        super("long", 8, Signedness.SIGNED, false);
    }
}
