package lexer;

final class IsNonZero extends d.b.b.j implements d.b.a.b_2 {
    public static final IsNonZero INSTANCE = new IsNonZero();

    @Override
    public final Object a(Object p1) {
        long it = ((Number) p1).longValue();
        // True while any bit remains in the mask.
        return it != 0L;
    }

    IsNonZero() {
        super(1);
    }
}
