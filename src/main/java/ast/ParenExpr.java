/*
 * A UnaryExpr subclass with nothing added; only its class distinguishes it.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class ParenExpr extends UnaryExpr {
  public ParenExpr(@NotNull Token location, @NotNull Expr operand) {
    super(location, operand);
  }
}
