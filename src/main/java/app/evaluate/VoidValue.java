/*
 * Singleton value of void type. describe prints "void" and simplify returns the same instance. The
 * private constructor keeps INSTANCE the only one.
 */
package app.evaluate;

import org.jetbrains.annotations.NotNull;
import layout.Layout;
import semantic.types.VoidType;

public final class VoidValue implements Value{
    static final public VoidValue INSTANCE = new VoidValue();

    @NotNull
    @Override
    public Layout getType() {
        return VoidType.INSTANCE;
    }

    @NotNull
    @Override
    public String describe() {
        return "void";
    }

    @NotNull
    @Override
    public final Value simplify() {
        return this;
    }

    private VoidValue() {

    }
}
