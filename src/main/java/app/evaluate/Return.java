/*
 * Block terminator carrying the returned expression, which may be null; it prints as "return"
 * followed by that expression and names no successor blocks.
 */
package app.evaluate;

import ast.Expr;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Return extends Instruction {
	@Nullable
	private final Expr value;

	@NotNull
	@Override
	public String toString() {
		return "return " + this.value;
	}

	@Override
	public boolean endsBlock() {
		return true;
	}

	@Nullable
	final public Expr getValue() {
		return this.value;
	}

	public Return(Expr value) {
		this.value = value;
	}
}
