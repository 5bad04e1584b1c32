/*
 * The single void layout, reachable only through INSTANCE because the constructor is private; it
 * prints as void.
 */
package semantic.types;

import layout.AbstractLayout;

public final class VoidType extends AbstractLayout {
    public static final VoidType INSTANCE = new VoidType();

    @Override
    public String toString() {
        return "void";
    }

    private VoidType() {
    }
}
