/*
 * Statement holding an ordered list of statements. accept passes each one to the sink in list
 * order, so an empty list gives a node with no children.
 */
package ast;

import lexer.Token;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class BlockStmt extends Stmt {
  private final @NotNull Token location;
  private final @NotNull List<Stmt> stmts;

  @Override
  public final void accept(@NotNull Function1 sink) {
    for (Stmt stmt : this.stmts) {
      sink.invoke(stmt);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final List<Stmt> getStmts() {
    return this.stmts;
  }

  /**
   * The list is stored as given rather than copied, so later changes the caller makes to it show
   * up in walks.
   */
  public BlockStmt(@NotNull Token location, @NotNull List<Stmt> stmts) {
    super();
    this.location = location;
    this.stmts = stmts;
  }
}
