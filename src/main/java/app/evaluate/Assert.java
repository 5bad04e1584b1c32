/*
 * Instruction holding an assert condition; it keeps endsBlock false and names no branch targets,
 * so its block can continue after it.
 */
package app.evaluate;

import ast.Expr;
import org.jetbrains.annotations.NotNull;

public final class Assert extends Instruction {
	@NotNull
	private final Expr condition;

	@NotNull
	@Override
	public String toString() {
		return "assert " + this.condition;
	}

	@NotNull
	final public Expr getCondition() {
		return this.condition;
	}

	public Assert(@NotNull Expr condition) {
		this.condition =condition ;
	}
}
