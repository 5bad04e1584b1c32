/*
 * Leaf expression for a single token whose Member symbol is filled in after construction.
 */
package ast;

import lexer.Token;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import semantic.Member;

public final class IdentExpr extends Expr {
  /**
   * Public, and not set by the constructor. getSymbol throws Kotlin's
   * UninitializedPropertyAccessException if the field is read before it is assigned.
   */
  public Member symbol;
  private final @NotNull Token location;

  @NotNull
  public final Member getSymbol() {
    Member symbol = this.symbol;
    if (symbol == null) {
      Intrinsics.throwUninitializedPropertyAccessException("symbol");
    }

    return symbol;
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

  public IdentExpr(@NotNull Token location) {
    super();
    this.location = location;
  }
}
