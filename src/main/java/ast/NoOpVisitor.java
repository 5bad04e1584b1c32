/*
 * Stateless callback that ignores its argument and returns Unit. The shared INSTANCE is the
 * pre-order half of TranslationUnit's walk, where only post-order work is needed.
 */
package ast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class NoOpVisitor extends Lambda implements Function1 {
  @NotNull
  public static final NoOpVisitor INSTANCE;

  @Override
  public final Object invoke(Object node) {
    return Unit.INSTANCE;
  }

  NoOpVisitor() {
    super(1);
  }

  static {
    INSTANCE = new NoOpVisitor();
  }
}
