/*
 * Immutable AST statement built from a token and one body statement, which a tree walk reaches
 * through accept.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps one body, which is its only child. The location token is returned by both getLocation and
 * getSpan and is never walked.
 */
public final class CaseStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull Stmt body;

  @Override
  public final void accept(@NotNull Function1 sink) {
    // The sink is called once per walk, with the body.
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

  public CaseStmt(@NotNull Token location, @NotNull Stmt body) {
    super();
    this.location = location;
    this.body = body;
  }
}
