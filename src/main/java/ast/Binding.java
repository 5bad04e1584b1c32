/*
 * Extends only Object, so it is not a Node and tree walks never reach it. Both fields are fixed at
 * construction and have no setters.
 */
package ast;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a Declarator key with a Variable.
 */
public final class Binding {
  private final @NotNull Declarator key;
  private final @NotNull Variable value;

  @NotNull
  public final Declarator getKey() {
    return this.key;
  }

  @NotNull
  public final Variable getValue() {
    return this.value;
  }

  public Binding(@NotNull Declarator key, @NotNull Variable value) {
    this.key = key;
    this.value = value;
  }
}
