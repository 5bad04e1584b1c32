/*
 * AST node for a function definition: its specifiers, the declarator that names it, the body
 * statements and the closing-brace token.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * Visits the signature, then the body's statements. end is the closing brace.
 */
public final class FunctionDef extends Node implements TopLevelDecl {
  private final @NotNull DeclSpec declSpec;
  private final @NotNull Declarator signature;
  private final @NotNull List<Stmt> body;
  private final @NotNull Token end;

  @Override
  public final void accept(@NotNull Function1 sink) {
    // The DeclSpec and the end token are not walked; only the signature and then each statement,
    // in order, reach the sink.
    sink.invoke(this.signature);
    for (Stmt stmt : this.body) {
      sink.invoke(stmt);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    // The location comes from the signature declarator rather than from the specifiers, unlike
    // Declaration.
    return this.signature.getLocation();
  }

  @NotNull
  public final DeclSpec getDeclSpec() {
    return this.declSpec;
  }

  @NotNull
  public final Declarator getSignature() {
    return this.signature;
  }

  @NotNull
  public final List<Stmt> getBody() {
    return this.body;
  }

  @NotNull
  public final Token getEnd() {
    return this.end;
  }

  public FunctionDef(@NotNull DeclSpec declSpec, @NotNull Declarator signature, @NotNull List<Stmt> body, @NotNull Token end) {
    super();
    this.declSpec = declSpec;
    this.signature = signature;
    this.body = body;
    this.end = end;
  }
}
