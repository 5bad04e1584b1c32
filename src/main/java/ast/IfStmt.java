/*
 * Conditional statement with a condition, a then branch and an optional else branch.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IfStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull Expr cond;
  private final @NotNull Stmt thenStmt;
  private final @Nullable Stmt elseStmt;

  /**
   * Visits cond, then and else in that order and skips a null else, so an if without an else has
   * two children and one with an else has three.
   */
  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.cond);
    sink.invoke(this.thenStmt);
    Stmt elseStmt = this.elseStmt;
    if (elseStmt != null) {
      sink.invoke(elseStmt);
    }

  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Expr getCond() {
    return this.cond;
  }

  @NotNull
  public final Stmt getThen() {
    return this.thenStmt;
  }

  @Nullable
  public final Stmt getElse() {
    return this.elseStmt;
  }

  /**
   * elseStmt may be null; getElse returns it unchanged, so callers must check for null.
   */
  public IfStmt(@NotNull Token location, @NotNull Expr cond, @NotNull Stmt thenStmt, @Nullable Stmt elseStmt) {
    super();
    this.location = location;
    this.cond = cond;
    this.thenStmt = thenStmt;
    this.elseStmt = elseStmt;
  }
}
