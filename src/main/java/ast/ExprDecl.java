/*
 * Wraps one expression as a Decl. The expression is its only child in walks and also supplies the
 * location, since the wrapper holds no token.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class ExprDecl extends Decl {
  private final @NotNull Expr expr;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.expr);
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.expr.getLocation();
  }

  @NotNull
  public final Expr getExpr() {
    return this.expr;
  }

  public ExprDecl(@NotNull Expr expr) {
    super();
    this.expr = expr;
  }
}
