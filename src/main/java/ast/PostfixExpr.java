/*
 * A UnaryExpr whose constructor takes the operand before the token, then passes them to UnaryExpr
 * in token, operand order.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class PostfixExpr extends UnaryExpr {
  public PostfixExpr(@NotNull Expr operand, @NotNull Token location) {
    super(location, operand);
  }
}
