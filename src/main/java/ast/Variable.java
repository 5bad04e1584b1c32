/*
 * Leaf node for a declared variable. It holds a token and a Symbol declaration, plus two mutable
 * slots set after construction: a layout type and an integer index.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;
import layout.Layout;
import semantic.layout.UnresolvedLayout;

public final class Variable extends Node {
  private @NotNull Layout type;
  private int index;
  private final @NotNull Token location;
  private final @NotNull Symbol declaration;

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Layout getType() {
    return this.type;
  }

  public final void setType(@NotNull Layout type) {
    this.type = type;
  }

  public final int getIndex() {
    return this.index;
  }

  public final void setIndex(int index) {
    this.index = index;
  }

  @NotNull
  @Override
  public final String toString() {
    // Prints the token, " : " and the current type, so a type that was never set shows
    // UnresolvedLayout's text.
    return this.location + " : " + this.type;
  }

  @NotNull
  public final Token getSpan() {
    return this.location;
  }

  @NotNull
  public final Symbol getDeclaration() {
    return this.declaration;
  }

  public Variable(@NotNull Token location, @NotNull Symbol declaration) {
    super();
    this.location = location;
    this.declaration = declaration;
    this.type = UnresolvedLayout.INSTANCE;
    // The index holds this fixed starting value until setIndex is called, and the type starts
    // unresolved.
    this.index = 1234567890;
  }
}
