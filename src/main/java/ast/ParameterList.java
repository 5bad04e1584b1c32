/*
 * AST part holding a function's parameters in written order, under the token where the list
 * starts.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * The parameter list of a function declarator, from its '('; each parameter is a Declaration with
 * one declarator.
 */
public final class ParameterList extends Decl {
  private final @NotNull Token location;
  private final @NotNull List<Declaration> params;

  @Override
  public final void accept(@NotNull Function1 sink) {
    // Parameters reach the sink left to right, and an empty list produces no calls.
    for (Declaration param : this.params) {
      sink.invoke(param);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final List<Declaration> getParams() {
    return this.params;
  }

  public ParameterList(@NotNull Token location, @NotNull List<Declaration> params) {
    super();
    this.location = location;
    this.params = params;
  }
}
