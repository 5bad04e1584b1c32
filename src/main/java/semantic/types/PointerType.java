/*
 * Describes a pointer by its pointee alone. Equality and hashing defer to the pointee's own, so an
 * int* built twice compares equal. toString appends a star, so a pointer to a pointer to int
 * prints int**. Alignment is one whatever the pointee.
 */
package semantic.types;

import layout.AbstractLayout;
import layout.Layout;

/**
 * An eight-byte pointer taking one slot; pointers to equal layouts are equal.
 */
public final class PointerType extends AbstractLayout {
    private final Layout pointee;

    @Override
    public int getSize() {
        return 8;
    }

    @Override
    public int getAlignment() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PointerType && ((PointerType) o).pointee.equals(pointee);
    }

    @Override
    public int hashCode() {
        return pointee.hashCode();
    }

    @Override
    public String toString() {
        return pointee + "*";
    }

    public PointerType(Layout pointee) {
        this.pointee = pointee;
    }
}
