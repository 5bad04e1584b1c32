/*
 * A one-argument function that maps a bit mask to the entry of TokenSet's kinds array indexed by
 * the mask's lowest set bit.
 */
package lexer;

final class LowestKind extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final LowestKind INSTANCE = new LowestKind();

    @Override
    public final Object invoke(Object value) {
        long bits = ((Number) value).longValue();
        return TokenSet.getKinds()[Long.numberOfTrailingZeros(bits)];
    }

    LowestKind() {
        super(1);
    }
}
