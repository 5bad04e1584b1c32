/*
 * Expression node with a location token, a format token and a list of argument expressions. Only
 * the arguments are walked, in list order, so the format token never reaches a sink.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class PrintfExpr extends Expr {
  private final @NotNull Token location;
  private final @NotNull Token format;
  private final @NotNull List<Expr> args;

  @Override
  public final void accept(@NotNull Function1 sink) {
    for (Expr arg : this.args) {
      sink.invoke(arg);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  @Override
  public final String toString() {
    // For example, a format token whose text is %d gives "printf %d : " followed by the type.
    return new StringBuilder("printf ").append(this.format.getText()).append(" : ").append(this.getType()).toString();
  }

  @NotNull
  public final Token getFormat() {
    return this.format;
  }

  @NotNull
  public final List<Expr> getArgs() {
    return this.args;
  }

  public PrintfExpr(@NotNull Token location, @NotNull Token format, @NotNull List<Expr> args) {
    super();
    this.location = location;
    this.format = format;
    this.args = args;
  }
}
