package lexer;

final class ClearLowestBit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ClearLowestBit INSTANCE = new ClearLowestBit();

    @Override
    public final Object invoke(Object p1) {
        long it = ((Number) p1).longValue();
        // For example, 0b1100 becomes 0b1000, and zero stays zero.
        return it ^ Long.lowestOneBit(it);
    }

    ClearLowestBit() {
        super(1);
    }
}
