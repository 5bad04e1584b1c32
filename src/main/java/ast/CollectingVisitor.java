package ast;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CollectingVisitor extends Lambda implements Function1 {
  private TranslationUnit owner;

  @Override
  public final Object invoke(Object value) {
    Node node = (Node) value;
    // The cast holds because TranslationUnit builds trackedNodes as an ArrayList. Nodes of other
    // kinds are ignored.
    if (node instanceof TrackedNode) {
      ((ArrayList) this.owner.getTrackedNodes()).add(node);
    }

    return Unit.INSTANCE;
  }

  CollectingVisitor(TranslationUnit owner) {
    super(1);
    this.owner = owner;
  }
}
