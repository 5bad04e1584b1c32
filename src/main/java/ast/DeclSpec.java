/*
 * Immutable holder for what precedes a declaration's declarators: the first token, an optional
 * storage kind, the type with its qualifiers, and the written specifiers.
 */
package ast;

import lexer.Token;
import lexer.TokenKind;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The specifiers before a declaration's declarators. specifiers holds the written keywords in order
 * as Tokens, with the TypeSpecifier in the place of the type; it is empty when nothing was written.
 */
public final class DeclSpec {
  private final @NotNull Token location;
  /**
   * Nullable, so readers check it before use.
   */
  private final @Nullable TokenKind storage;
  private final @NotNull TypeSpecifier typeSpec;
  /**
   * Elements are Tokens or the TypeSpecifier, so readers test each element's type.
   */
  private final @NotNull List<Object> specifiers;

  /**
   * The first token of the declaration.
   */
  @NotNull
  public final Token getLocation() {
    return this.location;
  }

  @Nullable
  public final TokenKind getStorage() {
    return this.storage;
  }

  @NotNull
  public final TypeSpecifier getTypeSpec() {
    return this.typeSpec;
  }

  @NotNull
  public final List<Object> getSpecifiers() {
    return this.specifiers;
  }

  public DeclSpec(@NotNull Token location, @Nullable TokenKind storage, @NotNull TypeSpecifier typeSpec, @NotNull List<Object> specifiers) {
    this.location = location;
    this.storage = storage;
    this.typeSpec = typeSpec;
    this.specifiers = specifiers;
  }
}
