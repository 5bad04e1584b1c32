/*
 * Models a zero-sized layout that keeps a reference to a StructLayout. Its size and alignment are
 * both zero, so hasSize is false and offsetOf gives zero for any offset. It is never assignable
 * from anything, so isCompatibleWith is always false. The static helpers take the layout as an
 * argument, so they apply to any Layout, and the instance methods delegate to them.
 */
package layout;

import app.evaluate.Value;
import semantic.types.PointerType;

public class EmptyLayout implements Layout {
    private final StructLayout struct;

    public static boolean sizeIsPositive(Layout layout) {
        return layout.getSize() > 0;
    }

    public static int offsetOf(Layout layout, int offset) {
        // Offset zero maps to zero and any other offset maps to the whole size. For a layout of
        // size 8, offset 0 gives 0 and offset 3 gives 8.
        return offset == 0 ? 0 : layout.getSize();
    }

    public static Layout pointerTo(Layout layout) {
        return new PointerType(layout);
    }

    public static boolean isCompatible(Layout layout, Layout other) {
        // The other layout is resolved before the assignability check.
        return layout.isAssignableFrom(other.resolve());
    }

    public static Layout arrayOf(Layout layout) {
        return new QualifiedLayout(layout);
    }

    public static Layout adjustFor(Layout layout, Layout other) {
        // The layout changes only when the other layout is volatile; then it is wrapped through
        // toArray, otherwise it is returned unchanged.
        return other.isVolatile() ? layout.toArray() : layout;
    }

    @Override
    public boolean isIncomplete() {
        return false;
    }

    @Override
    public boolean hasSize() {
        return sizeIsPositive(this);
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int offsetOf(int offset) {
        return offsetOf(this, offset);
    }

    @Override
    public Layout resolve() {
        return this;
    }

    @Override
    public Layout toPointer() {
        return pointerTo(this);
    }

    @Override
    public int getAlignment() {
        return 0;
    }

    public StructLayout getStruct() {
        return this.struct;
    }

    @Override
    public boolean isCompatibleWith(Layout other) {
        return isCompatible(this, other);
    }

    @Override
    public boolean isAssignableFrom(Layout other) {
        return false;
    }

    @Override
    public Value transform(Value v) {
        return v;
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public Layout toArray() {
        return arrayOf(this);
    }

    @Override
    public Layout unqualified() {
        return this;
    }

    @Override
    public Layout adjustFor(Layout other) {
        return adjustFor(this, other);
    }

    public EmptyLayout(StructLayout struct) {
        this.struct = struct;
    }
}
