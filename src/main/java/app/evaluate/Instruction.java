package app.evaluate;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public abstract class Instruction {
    /**
     * By default an instruction does not end its block, so the next one follows it.
     */
    public boolean endsBlock() {
        return false;
    }

    // Passes the labels of the blocks this instruction branches to.
    public void accept(@NotNull Function1 visitor) {
    }
}
