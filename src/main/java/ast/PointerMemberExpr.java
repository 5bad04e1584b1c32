package ast;

import lexer.Token;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * Only object is a child. The location and member tokens are never walked, and getSpan returns
 * location rather than member.
 */
public final class PointerMemberExpr extends Expr {
  private final @NotNull Expr object;
  private final @NotNull Token location;
  private final @NotNull Token member;

  @Override
  public final void accept(@NotNull Function1 sink) {
    sink.invoke(this.object);
  }

  @NotNull
  @Override
  public final Token getLocation() {
    return this.location;
  }

  @NotNull
  public final Expr getObject() {
    return this.object;
  }

  @NotNull
  public final Token getSpan() {
    return this.location;
  }

  @NotNull
  public final Token getMember() {
    return this.member;
  }

  public PointerMemberExpr(@NotNull Expr object, @NotNull Token location, @NotNull Token member) {
    super();
    this.object = object;
    this.location = location;
    this.member = member;
  }
}
