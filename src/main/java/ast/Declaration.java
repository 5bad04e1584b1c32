/*
 * AST node for a declaration that can serve both as a statement and at the top level, taking its
 * location from its specifiers.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * A declaration statement: specifiers and the declarators, visited in order.
 */
public final class Declaration extends Stmt implements TopLevelDecl {
  private final @NotNull DeclSpec declSpec;
  private final @NotNull List<Declarator> declarators;

  @Override
  public final void accept(@NotNull Function1 sink) {
    // Only the declarators reach the sink; the DeclSpec is not walked, so visitors that need the
    // type read it through getDeclSpec.
    for (Declarator declarator : this.declarators) {
      sink.invoke(declarator);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.declSpec.getLocation();
  }

  @NotNull
  public final DeclSpec getDeclSpec() {
    return this.declSpec;
  }

  @NotNull
  public final List<Declarator> getDeclarators() {
    return this.declarators;
  }

  public Declaration(@NotNull DeclSpec declSpec, @NotNull List<Declarator> declarators) {
    super();
    this.declSpec = declSpec;
    this.declarators = declarators;
  }
}
