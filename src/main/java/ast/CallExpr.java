/*
 * Call expression node. accept visits the callee first and then each argument in list order, and
 * toString prints "() : " followed by the resolved type.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class CallExpr extends Expr {
  private final @NotNull Expr callee;
  private final @NotNull List<Expr> args;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.callee);

    for (Expr arg : this.args) {
      sink.invoke(arg);
    }
  }

  /**
   * The node has no token of its own, so it reports the callee's location, and a call is located
   * where its callee starts.
   */
  @NotNull
  @Override
  public final Token getLocation() {
    return this.callee.getLocation();
  }

  @NotNull
  public final Expr getCallee() {
    return this.callee;
  }

  @NotNull
  public final List<Expr> getArgs() {
    return this.args;
  }

  @NotNull
  @Override
  public final String toString() {
    return "() : " + this.getType();
  }

  public CallExpr(@NotNull Expr callee, @NotNull List<Expr> args) {
    super();
    this.callee = callee;
    this.args = args;
  }
}
