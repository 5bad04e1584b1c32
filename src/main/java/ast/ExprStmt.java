/*
 * Wraps one expression as a statement; the expression is the only child and supplies the location.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class ExprStmt extends Stmt {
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
  @Override
  public final String toString() {
    // Node's text is the location, so this gives the expression's location followed by " ;", not
    // the expression's own toString with its type.
    return super.toString() + " ;";
  }

  @NotNull
  public final Expr getExpr() {
    return this.expr;
  }

  public ExprStmt(@NotNull Expr expr) {
    super();
    this.expr = expr;
  }
}
