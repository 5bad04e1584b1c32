/*
 * Syntax-tree node for unary plus; it passes its token and operand unchanged to UnaryExpr.
 */
package frontend.ast;

import ast.Expr;
import ast.UnaryExpr;
import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class UnaryPlusExpr extends UnaryExpr {
  public UnaryPlusExpr(@NotNull Token location, @NotNull Expr operand) {
    super(location, operand);
  }
}
