/*
 * The one shared char type, a signed one-byte arithmetic type; the private constructor keeps
 * INSTANCE unique.
 */
package layout;

import semantic.types.ArithmeticType;
import semantic.types.Signedness;

/**
 * Plain char: a signed one-byte integer.
 */
public final class Chars extends ArithmeticType {
    public static final Chars INSTANCE = new Chars();

    private Chars() {
        super("char", 1, Signedness.SIGNED, false);
    }
}
