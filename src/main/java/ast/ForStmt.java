/*
 * Loop statement with optional init, cond and step parts and a required body; any of the three
 * optional parts may be null.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForStmt extends Stmt {
  private final @NotNull Token location;
  private final @Nullable Stmt init;
  private final @Nullable Expr cond;
  private final @Nullable Expr step;
  private final @NotNull Stmt body;

  @Override
  public final void accept(@NotNull Function1 sink) {
    // The walk order is init, cond, step, body, skipping null parts, so walkers see the step
    // before the body. A header with all three parts empty leaves body as the only child.
    Stmt init = this.init;
    if (init != null) {
      sink.invoke(init);
    }

    Expr cond = this.cond;
    if (cond != null) {
      sink.invoke(cond);
    }

    Expr step = this.step;
    if (step != null) {
      sink.invoke(step);
    }

    sink.invoke(this.body);
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @Nullable
  public final Stmt getInit() {
    return this.init;
  }

  @Nullable
  public final Expr getCond() {
    return this.cond;
  }

  @Nullable
  public final Expr getStep() {
    return this.step;
  }

  @NotNull
  public final Stmt getBody() {
    return this.body;
  }

  /**
   * init is a Stmt, while cond and step are Exprs.
   */
  public ForStmt(@NotNull Token location, @Nullable Stmt init, @Nullable Expr cond, @Nullable Expr step, @NotNull Stmt body) {
    super();
    this.location = location;
    this.init = init;
    this.cond = cond;
    this.step = step;
    this.body = body;
  }
}
