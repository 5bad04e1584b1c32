/*
 * Groups a list of Decl nodes under one token and is itself a Decl, not a Stmt, so one DeclStmt
 * can appear inside another's list. accept passes each Decl in list order, and getSpan and
 * getLocation return the same token.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class DeclStmt extends Decl {
  private final @NotNull Token location;
  private final @NotNull List<Decl> decls;

  @Override
  public final void accept(@NotNull Function1 sink) {
    for (Decl decl : this.decls) {
      sink.invoke(decl);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Token getSpan() {
    return this.location;
  }

  @NotNull
  public final List<Decl> getDecls() {
    return this.decls;
  }

  public DeclStmt(@NotNull Token location, @NotNull List<Decl> decls) {
    super();
    this.location = location;
    this.decls = decls;
  }
}
