/*
 * Holds the four facts that fix an arithmetic type's behaviour: name, byte size, signedness and
 * whether it is floating. From them it derives how values are printed, narrowed, promoted and
 * combined. The concrete types are subclass singletons. Operations here wrap each result as an
 * ArithmeticValue paired with the type whose coerce just ran, so the double they carry already
 * lies in that type's range.
 */
package semantic.types;

import java.util.function.UnaryOperator;

import app.evaluate.ArithmeticValue;
import app.evaluate.Value;
import layout.AbstractLayout;

/**
 * An integer or floating type of a given byte size; it takes one slot. Values are doubles that
 * coerce keeps in the type's range: integers wrap, floats round to float precision.
 */
public abstract class ArithmeticType extends AbstractLayout {
    private final String name;
    private final int size;
    private final Signedness signedness;
    private final boolean floating;

    protected ArithmeticType(String name, int size, Signedness signedness, boolean floating) {
        this.name = name;
        this.size = size;
        this.signedness = signedness;
        this.floating = floating;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final int getAlignment() {
        return 1;
    }

    public final Signedness getSignedness() {
        return signedness;
    }

    public final String show(double value) {
        if (!floating) {
            // Casting to long prints an integer type's value without a fraction, e.g. 44.0 as 44.
            return Long.toString((long) value);
        }
        // A four-byte type prints through Float.toString, so 0.1f shows as 0.1 rather than the
        // long expansion of its double form.
        return size == 4 ? Float.toString((float) value) : Double.toString(value);
    }

    /**
     * Truncates toward zero and wraps an integer, e.g. 2147483648 as int gives -2147483648; a
     * value that is not finite (a zero divisor gives one) has no integer form and throws.
     */
    public final double coerce(double value) {
        if (floating) {
            return size == 4 ? (double) (float) value : value;
        }
        if (!Double.isFinite(value)) {
            throw new ArithmeticException(name + " cannot hold " + value);
        }
        // The shift moves the low 8*size bits to the top of the long and back. For short the shift
        // is 48, and 40000 comes back as -25536 through the sign-extending >>, while the >>> used
        // for unsigned short would give 40000.
        int shift = 64 - 8 * size;
        long bits = (long) value << shift;
        return signedness == Signedness.SIGNED ? bits >> shift : bits >>> shift;
    }

    /**
     * C's usual arithmetic conversions: types narrower than int become int, a floating type beats
     * an integer one, the wider type wins, and between equal sizes the unsigned one.
     */
    public final ArithmeticType commonType(ArithmeticType other) {
        // Promoting first makes two shorts meet as int, so short plus short yields int.
        ArithmeticType a = promoted();
        ArithmeticType b = other.promoted();
        if (a.floating != b.floating) {
            return a.floating ? a : b;
        }
        if (a.size != b.size) {
            return a.size > b.size ? a : b;
        }
        // With equal kind and size, an unsigned b wins; otherwise a is kept, which is also the
        // unsigned one when only a is. So int with unsigned int gives unsigned int.
        return b.signedness == Signedness.UNSIGNED ? b : a;
    }

    private ArithmeticType promoted() {
        // unsigned char, short and unsigned short become int; floating types and integers of four
        // bytes or more stay as they are.
        return floating || size >= 4 ? this : IntType.INSTANCE;
    }

    public final UnaryOperator<ArithmeticValue> negation() {
        return operand -> {
            // Negation runs in the promoted type, so negating an unsigned char gives an int, and
            // coerce wraps -Integer.MIN_VALUE back to Integer.MIN_VALUE.
            ArithmeticType type = promoted();
            return new ArithmeticValue(type.coerce(-operand.getValue()), type);
        };
    }

    public final ArithmeticValue convert(ArithmeticValue value) {
        return new ArithmeticValue(coerce(value.getValue()), this);
    }

    @Override
    public Value transform(Value value) {
        // The cast throws ClassCastException when the value is not an ArithmeticValue.
        return convert((ArithmeticValue) value);
    }

    @Override
    public String toString() {
        return name;
    }
}
