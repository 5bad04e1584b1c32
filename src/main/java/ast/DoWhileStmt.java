package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class DoWhileStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull Stmt body;
  private final @NotNull Expr cond;

  /**
   * Visits body before cond, so pre-order callbacks see the body first. DoLoopStmt visits its
   * parts in the opposite order.
   */
  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.body);
    sink.invoke(this.cond);
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Stmt getBody() {
    return this.body;
  }

  @NotNull
  public final Expr getCond() {
    return this.cond;
  }

  public DoWhileStmt(@NotNull Token location, @NotNull Stmt body, @NotNull Expr cond) {
    super();
    this.location = location;
    this.body = body;
    this.cond = cond;
  }
}
