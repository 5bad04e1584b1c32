/*
 * A leaf statement that overrides no accept and carries only its location token.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;

public final class ContinueStmt extends Stmt {
  private final @NotNull Token location;

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  public ContinueStmt(@NotNull Token location) {
    super();
    this.location = location;
  }
}
