/*
 * Adapter that lets accept drive a full traversal. For each child it receives, it calls
 * acceptPair, which runs first, recurses into that child's children through a new DualVisitor, and
 * then runs second.
 */
package ast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DualVisitor extends Lambda implements Function1 {
  private Function1 first;
  private Function1 second;

  @Override
  public final Object invoke(Object value) {
    Node node = (Node) value;
    node.acceptPair(this.first, this.second);
    return Unit.INSTANCE;
  }

  DualVisitor(Function1<? super Node, Unit> first, Function1<? super Node, Unit> second) {
    super(1);
    this.first = first;
    this.second = second;
  }
}
