package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public abstract class Node {
  // Calls first on this node, walks the children the same way, then calls second on this node.
  public final void acceptPair(@NotNull Function1 first, @NotNull Function1 second) {
    first.invoke(this);
    this.visitChildren(first, second);
    second.invoke(this);
  }

  /**
   * Runs acceptPair on each direct child, so first and second never fire for this node itself.
   */
  public final void visitChildren(@NotNull Function1 first, @NotNull Function1 second) {
    this.accept(new DualVisitor(first, second));
  }

  // Passes each direct child to sink; leaf nodes have none.
  public void accept(@NotNull Function1 sink) {
  }

  /**
   * Also supplies the default toString text.
   */
  @NotNull
  public abstract Token getLocation();

  @NotNull
  @Override
  public String toString() {
    return this.getLocation().toString();
  }
}
