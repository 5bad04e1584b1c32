/*
 * Leaf statement with only a token. It keeps Node's empty accept, so walks visit nothing below it,
 * and getSpan equals getLocation.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class EmptyStmt extends Stmt {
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

  public EmptyStmt(@NotNull Token location) {
    super();
    this.location = location;
  }
}
