/*
 * Two-way block terminator holding a condition and the labels of its then and else blocks. accept
 * reports the then label before the else label, and that order decides which successor
 * Block.accept descends into first.
 */
package app.evaluate;

import ast.Expr;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class JumpIf extends Instruction {
    @Nullable
    private final Expr condition;
    final
    private String thenLabel;
    final
    private String elseLabel;

    @NotNull
    @Override
    public String toString() {
        return "JumpIf (" + this.condition + ") " + this.thenLabel + " else " + this.elseLabel;
    }

    @Override
    public boolean endsBlock() {
        return true;
    }

    @Override
    public void accept(@NotNull Function1 visitor) {
        // If both labels are equal the target is passed twice; the visited flag on Block stops the
        // second walk.
        visitor.invoke(this.thenLabel);
        visitor.invoke(this.elseLabel);
    }

    @Nullable
    public final Expr getCondition() {
        return this.condition;
    }

    final public String getThenLabel() {
        return this.thenLabel;
    }

    final public String getElseLabel() {
        return this.elseLabel;
    }

    public JumpIf(Expr cond, String thenLabel, String elseLabel) {
        this.condition = cond;
        this.thenLabel = thenLabel;
        this.elseLabel = elseLabel;
    }
}
