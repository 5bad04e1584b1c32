/*
 * Expression node that stores a Declarator target and a Symbol declaration next to its token, and
 * also implements FunctionNode. It keeps Node's empty accept, so walks never descend into the
 * target or the declaration.
 */
package ast;

import lexer.Token;
import org.jetbrains.annotations.NotNull;
import layout.Layout;
import semantic.layout.UnresolvedLayout;

public final class FuncRefExpr extends Expr implements FunctionNode {
  /**
   * A second layout slot, separate from the inherited type. Both start as
   * UnresolvedLayout.INSTANCE and are set independently.
   */
  private @NotNull Layout resolvedType;
  private final @NotNull Token location;
  private final @NotNull Declarator target;
  private final @NotNull Symbol declaration;

  @NotNull
  public final Layout getResolvedType() {
    return this.resolvedType;
  }

  public final void setResolvedType(@NotNull Layout resolvedType) {
    this.resolvedType = resolvedType;
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Declarator getTarget() {
    return this.target;
  }

  @NotNull
  public final Symbol getDeclaration() {
    return this.declaration;
  }

  public FuncRefExpr(@NotNull Token location, @NotNull Declarator target, @NotNull Symbol declaration) {
    super();
    this.location = location;
    this.target = target;
    this.declaration = declaration;
    this.resolvedType = UnresolvedLayout.INSTANCE;
  }
}
