/*
 * Leaf expression for one token. No children are walked, and getSpan and getLocation return that
 * same token.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class LiteralExpr extends Expr {
  private final @NotNull Token location;

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Token getSpan() {
    return this.location;
  }

  public LiteralExpr(@NotNull Token location) {
    super();
    this.location = location;
  }
}
