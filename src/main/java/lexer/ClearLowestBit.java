/*
 * A one-argument function that reads a number as a long and clears its lowest set bit, so 12
 * (1100) becomes 8 (1000).
 */
package lexer;

final class ClearLowestBit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ClearLowestBit INSTANCE = new ClearLowestBit();

    @Override
    public final Object invoke(Object value) {
        long bits = ((Number) value).longValue();
        return bits ^ Long.lowestOneBit(bits);
    }

    ClearLowestBit() {
        super(1);
    }
}
