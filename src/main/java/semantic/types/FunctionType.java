/*
 * Describes a function only by what it returns. Parameters are not recorded, so two function types
 * with equal return layouts are equal and hash alike. A function type prints as its return layout
 * followed by (), e.g. int().
 */
package semantic.types;

import layout.AbstractLayout;
import layout.Layout;

/**
 * A function returning returnLayout; functions have no size and take no slot.
 */
public final class FunctionType extends AbstractLayout {
    private final Layout returnLayout;

    public Layout getReturnLayout() {
        return returnLayout;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FunctionType && ((FunctionType) o).returnLayout.equals(returnLayout);
    }

    @Override
    public int hashCode() {
        return returnLayout.hashCode();
    }

    @Override
    public String toString() {
        return returnLayout + "()";
    }

    public FunctionType(Layout returnLayout) {
        this.returnLayout = returnLayout;
    }
}
