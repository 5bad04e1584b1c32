/*
 * The post-order callback in TranslationUnit's constructor walk; it appends each TrackedNode it
 * receives to the owner's trackedNodes list and returns Unit.
 */
package ast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CollectingVisitor extends Lambda implements Function1 {
  private TranslationUnit owner;

  @Override
  public final Object invoke(Object value) {
    // The cast throws ClassCastException if anything other than a Node is passed in.
    Node node = (Node) value;
    // Nodes of other kinds are ignored.
    if (node instanceof TrackedNode) {
      this.owner.getTrackedNodes().add((TrackedNode) node);
    }

    return Unit.INSTANCE;
  }

  CollectingVisitor(TranslationUnit owner) {
    super(1);
    this.owner = owner;
  }
}
