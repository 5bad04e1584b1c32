/*
 * Marks a type not yet worked out. The private constructor leaves INSTANCE as the only object, so
 * a reference comparison finds it.
 */
package semantic.layout;

import layout.AbstractLayout;

/**
 * The type of an expression or variable before it is resolved.
 */
public final class UnresolvedLayout extends AbstractLayout {
    public static final UnresolvedLayout INSTANCE = new UnresolvedLayout();

    @Override
    public String toString() {
        return "unresolved";
    }

    private UnresolvedLayout() {
    }
}
