/*
 * A UnaryExpr subclass that adds nothing, so only its class tells it apart from other one-operand
 * nodes.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class PrefixExpr extends UnaryExpr {
  public PrefixExpr(@NotNull Token location, @NotNull Expr operand) {
    super(location, operand);
  }
}
