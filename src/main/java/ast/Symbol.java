/*
 * Immutable record of a name's token, its layout and an int of declaration flags, as returned by
 * FunctionNode.getDeclaration.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;
import layout.Layout;

/**
 * The record of one declaration of a name: its token, its layout and the flags it was declared
 * with.
 */
public final class Symbol {
  private final @NotNull Token name;
  private final @NotNull Layout layout;
  /**
   * The bits are stored and returned unchanged; nothing here reads them.
   */
  private final int flags;

  @NotNull
  public final Token getName() {
    return this.name;
  }

  @NotNull
  public final Layout getLayout() {
    return this.layout;
  }

  public final int getFlags() {
    return this.flags;
  }

  public Symbol(@NotNull Token name, @NotNull Layout layout, int flags) {
    this.name = name;
    this.layout = layout;
    this.flags = flags;
  }
}
