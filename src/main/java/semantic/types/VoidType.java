package semantic.types;

import layout.AbstractLayout;

public final class VoidType extends AbstractLayout {
    public static final VoidType INSTANCE = new VoidType();

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int getAlignment() {
        return 0;
    }

    @Override
    public String toString() {
        return "void";
    }

    private VoidType() {
    }
}
