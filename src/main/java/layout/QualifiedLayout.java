/*
 * Wraps a layout to add the volatile qualifier. isVolatile always answers true and toString
 * prefixes "volatile ", and every other query is forwarded to the wrapped layout. Results from
 * resolve, toPointer, toArray and adjustFor therefore come straight from the inner layout and gain
 * no qualifier here, and unqualified returns the wrapped layout itself. isCompatibleWith and
 * isAssignableFrom also ask the wrapped layout, so a volatile layout compares exactly as its
 * unqualified form.
 */
package layout;

import app.evaluate.Value;

/**
 * The volatile-qualified form of a layout; everything but the qualifier is the wrapped layout's.
 */
public final class QualifiedLayout implements Layout {
    private final Layout layout;

    @Override
    public boolean isIncomplete() {
        return layout.isIncomplete();
    }

    @Override
    public boolean hasSize() {
        return layout.hasSize();
    }

    @Override
    public int getSize() {
        return layout.getSize();
    }

    @Override
    public int offsetOf(int offset) {
        return layout.offsetOf(offset);
    }

    @Override
    public Layout resolve() {
        return layout.resolve();
    }

    @Override
    public Layout toPointer() {
        return layout.toPointer();
    }

    @Override
    public int getAlignment() {
        return layout.getAlignment();
    }

    @Override
    public boolean isCompatibleWith(Layout other) {
        return layout.isCompatibleWith(other);
    }

    @Override
    public boolean isAssignableFrom(Layout other) {
        return layout.isAssignableFrom(other);
    }

    @Override
    public Value transform(Value value) {
        return layout.transform(value);
    }

    @Override
    public boolean isVolatile() {
        return true;
    }

    @Override
    public Layout toArray() {
        return layout.toArray();
    }

    @Override
    public Layout unqualified() {
        return layout;
    }

    @Override
    public Layout adjustFor(Layout other) {
        return layout.adjustFor(other);
    }

    @Override
    public String toString() {
        return "volatile " + layout;
    }

    public QualifiedLayout(Layout layout) {
        this.layout = layout;
    }
}
