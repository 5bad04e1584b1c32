/*
 * A BinaryExpr subclass with no members of its own, so only its class distinguishes it.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class ModExpr extends BinaryExpr {
  public ModExpr(@NotNull Expr left, @NotNull Token location, @NotNull Expr right) {
    super(left, location, right);
  }
}
