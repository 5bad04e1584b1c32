/*
 * Gives layouts defaults so that subclasses override only what differs: not incomplete, not
 * volatile, zero size and alignment, resolving and unqualifying to itself, and returning values
 * unchanged from transform. The size check, offset, pointer, array, compatibility and adjustment
 * defaults call EmptyLayout's static helpers with this layout. Assignability is plain equals, so
 * without an equals override only the same instance is assignable.
 */
package layout;

import app.evaluate.Value;

/**
 * Base for layouts: the defaults go through EmptyLayout's helpers, as EmptyLayout does, and give
 * no size and no slot. A layout accepts only an equal one.
 */
public abstract class AbstractLayout implements Layout {
    @Override
    public boolean isIncomplete() {
        return false;
    }

    @Override
    public boolean hasSize() {
        return EmptyLayout.sizeIsPositive(this);
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int getAlignment() {
        return 0;
    }

    @Override
    public int offsetOf(int offset) {
        return EmptyLayout.offsetOf(this, offset);
    }

    @Override
    public Layout resolve() {
        return this;
    }

    @Override
    public Layout toPointer() {
        return EmptyLayout.pointerTo(this);
    }

    @Override
    public boolean isCompatibleWith(Layout other) {
        return EmptyLayout.isCompatible(this, other);
    }

    @Override
    public boolean isAssignableFrom(Layout other) {
        return equals(other);
    }

    @Override
    public Value transform(Value value) {
        return value;
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public Layout toArray() {
        return EmptyLayout.arrayOf(this);
    }

    @Override
    public Layout unqualified() {
        return this;
    }

    @Override
    public Layout adjustFor(Layout other) {
        return EmptyLayout.adjustFor(this, other);
    }
}
