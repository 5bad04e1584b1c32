package layout;

import app.evaluate.Value;

/**
 * Describes a type's storage and typing rules. EmptyLayout's static helpers implement several of
 * these methods in terms of the others.
 */
public interface Layout {
    /**
     * @return Whether `this` is an incomplete type.
     */

    boolean isIncomplete();

    /**
     * @return Whether `this` has a positive size.
     */

    boolean hasSize();

    int getSize();

    int offsetOf(int offset);

    /**
     * @return The resolved layout of `this`.
     */

    Layout resolve();

    /**
     * @return A pointer to `this`.
     */

    Layout toPointer();

    int getAlignment();

    boolean isCompatibleWith(Layout other);

    boolean isAssignableFrom(Layout other);

    /**
     * @return The given `Value` adapted to `this`.
     */

    Value transform(Value value);

    boolean isVolatile();

    Layout toArray();

    Layout unqualified();

    /**
     * In EmptyLayout this yields toArray() when other is volatile, else this layout unchanged.
     */
    Layout adjustFor(Layout other);
}
