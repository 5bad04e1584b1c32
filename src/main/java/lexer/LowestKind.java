package lexer;

final class LowestKind extends d.b.b.j implements d.b.a.b_2 {
    public static final LowestKind INSTANCE = new LowestKind();

    @Override
    public final Object a(Object p1) {
        long it = ((Number) p1).longValue();
        // The lowest set bit's index selects the kind at that index.
        return TokenSet.getKinds()[Long.numberOfTrailingZeros(it)];
    }

    LowestKind() {
        super(1);
    }
}
