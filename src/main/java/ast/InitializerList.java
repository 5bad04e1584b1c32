/*
 * Pairs a Declarator with a list of Variable items. Walks visit each item in list order but never
 * the declarator, which only supplies the location and the toString text.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class InitializerList extends Node {
  private final @NotNull Declarator declarator;
  private final @NotNull List<Variable> items;

  @NotNull
  @Override
  public final Token getLocation() {
    // The node has no token of its own, so its location comes from the declarator.
    return this.declarator.getLocation();
  }

  @Override
  public final void accept(@NotNull Function1 sink) {
    for (Variable item : this.items) {
      sink.invoke(item);
    }
  }

  @NotNull
  @Override
  public final String toString() {
    return this.declarator.toString();
  }

  @NotNull
  public final Declarator getDeclarator() {
    return this.declarator;
  }

  @NotNull
  public final List<Variable> getItems() {
    return this.items;
  }

  public InitializerList(@NotNull Declarator declarator, @NotNull List<Variable> items) {
    super();
    this.declarator = declarator;
    this.items = items;
  }
}
