/*
 * AST node for one declared name with an optional parameter list and an optional initializer;
 * location and span are the same token.
 */
package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A declared name. declaration is the ParameterList of a function declarator, else null; initializer
 * is the "= expression" part, if written. An abstract declarator's span is TokenFactory's empty
 * token.
 */
public final class Declarator extends Node implements TrackedNode {
  private final @NotNull Token span;
  private final @Nullable Decl declaration;
  private final @Nullable DeclInitExpr initializer;

  @Override
  public final void accept(@NotNull Function1 sink) {
    // Each nullable field is read once into a local. The sink sees the declaration before the
    // initializer and skips whichever is absent, so a declarator with neither produces no sink
    // calls.
    Decl declaration = this.declaration;
    if (declaration != null) {
      sink.invoke(declaration);
    }

    DeclInitExpr initializer = this.initializer;
    if (initializer != null) {
      sink.invoke(initializer);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.span;
  }

  @NotNull
  public final Token getSpan() {
    return this.span;
  }

  @Nullable
  public final Decl getDeclaration() {
    return this.declaration;
  }

  @Nullable
  public final DeclInitExpr getInitializer() {
    return this.initializer;
  }

  public Declarator(@NotNull Token span, @Nullable Decl declaration, @Nullable DeclInitExpr initializer) {
    super();
    this.span = span;
    this.declaration = declaration;
    this.initializer = initializer;
  }
}
