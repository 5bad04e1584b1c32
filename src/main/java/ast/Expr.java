/*
 * Base for expression nodes that adds three mutable slots filled in after construction: a layout
 * type that starts as UnresolvedLayout.INSTANCE, a nullable constant value that starts as null,
 * and an lvalue flag that starts false.
 */
package ast;

import app.evaluate.Value;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import layout.Layout;
import semantic.layout.UnresolvedLayout;

public abstract class Expr extends Node {
  private @NotNull Layout type;
  private @Nullable Value constant;
  private boolean lvalue;

  @NotNull
  public final Layout getType() {
    return this.type;
  }

  public final void setType(@NotNull Layout type) {
    this.type = type;
  }

  @Nullable
  public final Value getConstant() {
    return this.constant;
  }

  public final void setConstant(@Nullable Value constant) {
    this.constant = constant;
  }

  public final boolean isLValue() {
    return this.lvalue;
  }

  public final void setLValue(boolean lvalue) {
    this.lvalue = lvalue;
  }

  @NotNull
  @Override
  public String toString() {
    // Builds the location text, " : ", the type and a space. The constant's describe() text
    // follows when the constant is set, and otherwise nothing, which leaves a trailing space.
    StringBuilder builder = new StringBuilder().append(super.toString()).append(" : ").append(this.type).append(' ');
    Value constant = this.constant;
    String description = constant != null ? constant.describe() : null;
    return builder.append(description != null ? description : "").toString();
  }

  public Expr() {
    this.type = UnresolvedLayout.INSTANCE;
  }
}
