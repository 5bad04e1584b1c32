package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

/**
 * Extends Node and keeps the default empty accept, so tree walks never descend into expr.
 */
public final class DeclInitExpr extends Node {
  private final @NotNull Token location;
  private final @NotNull Expr expr;

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Token getSpan() {
    return this.location;
  }

  @NotNull
  public final Expr getExpr() {
    return this.expr;
  }

  public DeclInitExpr(@NotNull Token location, @NotNull Expr expr) {
    super();
    this.location = location;
    this.expr = expr;
  }
}
