/*
 * Statement with a location token and an optional returned expression. getValue may return null,
 * so callers must check before using it, while getLocation gives the token even for a bare return.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The returned value, null for a bare "return;", is the only child visited.
 */
public final class ReturnStmt extends Stmt {
  private final @NotNull Token location;
  private final @Nullable Expr value;

  @Override
  public final void accept(@NotNull Function1 sink) {
    Expr value = this.value;
    if (value != null) {
      sink.invoke(value);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @Nullable
  public final Expr getValue() {
    return this.value;
  }

  public ReturnStmt(@NotNull Token location, @Nullable Expr value) {
    super();
    this.location = location;
    this.value = value;
  }
}
