package lexer;

final class ClearLowestBit extends d.b.b.j implements d.b.a.b_2 {
    public static final ClearLowestBit INSTANCE = new ClearLowestBit();

    @Override
    public final Object a(Object p1) {
        long it = ((Number) p1).longValue();
        // For example, 0b1100 becomes 0b1000, and zero stays zero.
        return it ^ Long.lowestOneBit(it);
    }

    ClearLowestBit() {
        super(1);
    }
}
