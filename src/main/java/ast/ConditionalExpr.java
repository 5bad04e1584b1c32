/*
 * Three-operand expression node holding cond, then and else subtrees plus two tokens, one reported
 * as the location and one kept as the separator. accept visits cond, then and else in that order,
 * and neither token is ever walked.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class ConditionalExpr extends Expr {
  private final @NotNull Expr cond;
  private final @NotNull Token location;
  private final @NotNull Expr thenExpr;
  private final @NotNull Token separator;
  private final @NotNull Expr elseExpr;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.cond);
    sink.invoke(this.thenExpr);
    sink.invoke(this.elseExpr);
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
  public final Expr getThen() {
    return this.thenExpr;
  }

  @NotNull
  public final Token getSeparator() {
    return this.separator;
  }

  @NotNull
  public final Expr getElse() {
    return this.elseExpr;
  }

  /**
   * The arguments interleave expressions and tokens: cond, the location token, then, the separator
   * token, else.
   */
  public ConditionalExpr(@NotNull Expr cond, @NotNull Token location, @NotNull Expr thenExpr, @NotNull Token separator, @NotNull Expr elseExpr) {
    super();
    this.cond = cond;
    this.location = location;
    this.thenExpr = thenExpr;
    this.separator = separator;
    this.elseExpr = elseExpr;
  }
}
