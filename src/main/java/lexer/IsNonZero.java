/*
 * A one-argument function that reads a number as a long and returns whether it is nonzero, as a
 * Boolean.
 */
package lexer;

final class IsNonZero extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final IsNonZero INSTANCE = new IsNonZero();

    @Override
    public final Object invoke(Object value) {
        long bits = ((Number) value).longValue();
        return bits != 0L;
    }

    IsNonZero() {
        super(1);
    }
}
