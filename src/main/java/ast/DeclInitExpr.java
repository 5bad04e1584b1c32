/*
 * Holds one token and one expression, and getLocation and getSpan return that same token. It
 * extends Node directly rather than Expr, so it has no type, constant or lvalue slot of its own.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * The "= expression" of a declarator; tree walks descend into expr.
 */
public final class DeclInitExpr extends Node {
  private final @NotNull Token location;
  private final @NotNull Expr expr;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.expr);
  }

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
