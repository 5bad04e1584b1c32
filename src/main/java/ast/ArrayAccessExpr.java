/*
 * A BinaryExpr whose only addition is toString, which prints "[] : " plus the resolved type
 * instead of Expr's location-based text.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class ArrayAccessExpr extends BinaryExpr {
  @NotNull
  @Override
  public final String toString() {
    return "[] : " + this.getType();
  }

  public ArrayAccessExpr(@NotNull Expr left, @NotNull Token location, @NotNull Expr right) {
    super(left, location, right);
  }
}
