/*
 * Immutable description of a declaration's type: the type token, an optional tag token, the body
 * members and the qualifiers. getKind derives the token's kind so callers can branch on it without
 * reading the token, and Qualifier wraps the set of qualifier kinds.
 */
package ast;

import lexer.Token;
import lexer.TokenKind;
import lexer.TokenSet;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The type of a declaration with its qualifiers. token is the primitive type name, the struct,
 * union, enum or pointer keyword, or the typedef name; null when no type is written. A struct or
 * union body gives members its Declarations, an enum body its enumerators' Declarators.
 */
public final class TypeSpecifier {
  private final @Nullable Token token;
  private final @Nullable Token tag;
  private final @NotNull List<Node> members;
  private final @NotNull Qualifier qualifier;

  @Nullable
  public final TokenKind getKind() {
    Token token = this.token;
    // A null token gives a null kind, so a declaration with no written type has no kind.
    return token != null ? token.getType() : null;
  }

  @Nullable
  public final Token getToken() {
    return this.token;
  }

  @Nullable
  public final Token getTag() {
    return this.tag;
  }

  @NotNull
  public final List<Node> getMembers() {
    return this.members;
  }

  @NotNull
  public final Qualifier getQualifier() {
    return this.qualifier;
  }

  public TypeSpecifier(@Nullable Token token, @Nullable Token tag, @NotNull List<Node> members, @NotNull Qualifier qualifier) {
    this.token = token;
    this.tag = tag;
    this.members = members;
    this.qualifier = qualifier;
  }

  /**
   * The qualifier kinds written (const, volatile, restrict).
   */
  public static final class Qualifier {
    private final @NotNull TokenSet kinds;

    public final boolean isConst() {
      // Only CONST_DECLARATOR counts; other kinds in the set leave this false.
      return this.kinds.contains(TokenKind.CONST_DECLARATOR);
    }

    @NotNull
    public final TokenSet getKinds() {
      return this.kinds;
    }

    public Qualifier(@NotNull TokenSet kinds) {
      this.kinds = kinds;
    }
  }
}
