/*
 * Base for one-operand expression nodes. It holds a token and an operand, walks only the operand,
 * and reports the token from both getLocation and getSpan.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public abstract class UnaryExpr extends Expr {
  private final @NotNull Token location;
  private final @NotNull Expr operand;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.operand);
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Token getSpan() {
    return this.location;
  }

  @NotNull
  public final Expr getOperand() {
    return this.operand;
  }

  /**
   * Both fields are final, so the operand cannot be swapped after construction.
   */
  public UnaryExpr(@NotNull Token location, @NotNull Expr operand) {
    super();
    this.location = location;
    this.operand = operand;
  }
}
