/*
 * Immutable AST statement wrapping one body statement under a token, built like CaseStmt.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * Holds one body as its only child. getLocation and getSpan return the same token.
 */
public final class LabelStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull Stmt body;

  @Override
  public final void accept(@NotNull Function1 sink) {
    // One sink call per walk, with the body; the token is never passed to the sink.
    sink.invoke(this.body);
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
  public final Stmt getBody() {
    return this.body;
  }

  public LabelStmt(@NotNull Token location, @NotNull Stmt body) {
    super();
    this.location = location;
    this.body = body;
  }
}
