/*
 * Loop statement with a required condition and body. accept visits cond and then body, and getSpan
 * and getLocation return the same token.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class WhileStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull Expr cond;
  private final @NotNull Stmt body;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.cond);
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
  public final Expr getCond() {
    return this.cond;
  }

  @NotNull
  public final Stmt getBody() {
    return this.body;
  }

  /**
   * All three fields are final and have no setters.
   */
  public WhileStmt(@NotNull Token location, @NotNull Expr cond, @NotNull Stmt body) {
    super();
    this.location = location;
    this.cond = cond;
    this.body = body;
  }
}
