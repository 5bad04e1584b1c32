package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * The returned value is required and is the only child visited.
 */
public final class ReturnStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull Expr value;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.value);
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Expr getValue() {
    return this.value;
  }

  public ReturnStmt(@NotNull Token location, @NotNull Expr value) {
    super();
    this.location = location;
    this.value = value;
  }
}
