/*
 * Syntax-tree node for sizeof applied to a type name. It keeps the sizeof token as its location,
 * together with the declaration specifiers and the declarator that spell the type. The fields are
 * set once in the constructor and read through getters, and the NotNull annotations mark that none
 * of them may be null.
 */
package frontend.ast;

import ast.DeclSpec;
import ast.Declarator;
import ast.Expr;
import lexer.Token;
import org.jetbrains.annotations.NotNull;

/**
 * sizeof applied to a type name: the specifiers and an abstract declarator.
 */
public final class SizeofTypeExpr extends Expr {
  private final @NotNull Token location;
  private final @NotNull DeclSpec declSpec;
  private final @NotNull Declarator declarator;

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final DeclSpec getDeclSpec() {
    return this.declSpec;
  }

  @NotNull
  public final Declarator getDeclarator() {
    return this.declarator;
  }

  public SizeofTypeExpr(@NotNull Token location, @NotNull DeclSpec declSpec, @NotNull Declarator declarator) {
    super();
    this.location = location;
    this.declSpec = declSpec;
    this.declarator = declarator;
  }
}
