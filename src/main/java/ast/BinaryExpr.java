/*
 * Base for two-operand expression nodes, holding left and right subtrees plus one token. Its
 * accept hands left and then right to the sink, so walks see operands in source order, and the
 * token is never walked.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public abstract class BinaryExpr extends Expr {
  private final @NotNull Expr left;
  private final @NotNull Token location;
  private final @NotNull Expr right;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.left);
    sink.invoke(this.right);
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Expr getLeft() {
    return this.left;
  }

  @NotNull
  public final Token getSpan() {
    return this.location;
  }

  @NotNull
  public final Expr getRight() {
    return this.right;
  }

  /**
   * getSpan and getLocation both return this one token.
   */
  public BinaryExpr(@NotNull Expr left, @NotNull Token location, @NotNull Expr right) {
    super();
    this.left = left;
    this.location = location;
    this.right = right;
  }
}
