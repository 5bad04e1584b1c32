/*
 * Leaf statement carrying two tokens, its location and a target. It keeps Node's empty accept, so
 * walks find no children and the target token is never visited.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class BreakStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull Token target;

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Token getTarget() {
    return this.target;
  }

  public BreakStmt(@NotNull Token location, @NotNull Token target) {
    super();
    this.location = location;
    this.target = target;
  }
}
