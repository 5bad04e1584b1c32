/*
 * Root node over a list of items. The constructor keeps the items that are TopLevelDecl in
 * topLevelDecls, creates an empty trackedNodes list, and then walks every descendant so that
 * CollectingVisitor appends each TrackedNode in post-order.
 */
package ast;

import lexer.Token;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class TranslationUnit extends Node {
  private final @NotNull List<TopLevelDecl> topLevelDecls;
  private final @NotNull List<TrackedNode> trackedNodes;
  private final @NotNull List<Node> items;

  @NotNull
  public final List<TopLevelDecl> getTopLevelDecls() {
    return this.topLevelDecls;
  }

  @NotNull
  public final List<TrackedNode> getTrackedNodes() {
    return this.trackedNodes;
  }

  @Override
  public final void accept(@NotNull Function1 sink) {
    for (Node item : this.items) {
      sink.invoke(item);
    }
  }

  @NotNull
  @Override
  public final Token getLocation() {
    // CollectionsKt.first throws NoSuchElementException when items is empty, so an empty unit has
    // no location.
    return CollectionsKt.first(this.items).getLocation();
  }

  @NotNull
  @Override
  public final String toString() {
    return "translation unit";
  }

  @NotNull
  public final List<Node> getItems() {
    return this.items;
  }

  public TranslationUnit(@NotNull List<Node> items) {
    super();
    this.items = items;
    Collection topLevel = new ArrayList();

    for (Object item : this.items) {
      if (item instanceof TopLevelDecl) {
        topLevel.add(item);
      }
    }

    this.topLevelDecls = (List) topLevel;
    // This must be assigned before the walk below, because CollectingVisitor adds to this list
    // during that walk.
    this.trackedNodes = new ArrayList<>();
    // Gathers every TrackedNode below this unit into trackedNodes.
    this.visitChildren(NoOpVisitor.INSTANCE, new CollectingVisitor(this));
  }
}
