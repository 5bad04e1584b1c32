/*
 * Instruction holding a single expression, printed with a trailing " ;"; endsBlock stays false, so
 * the block remains open after it.
 */
package app.evaluate;

import ast.Expr;
import org.jetbrains.annotations.NotNull;

public final class ExpressionStatement extends Instruction {
	@NotNull
	private final Expr expression;

	@NotNull
	@Override
	public String toString() {
		return this.expression  + " ;";
	}

	@NotNull
	final public Expr getExpression() {
		return this.expression;
	}

	public ExpressionStatement(Expr expression) {
		this.expression = expression;
	}
}
