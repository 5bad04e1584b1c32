/*
 * Multi-way block terminator that selects a target by the value of a condition. The cases map's
 * values are target labels. accept reports each of them in the map's iteration order and then the
 * default label, so a label shared by several cases is reported more than once.
 */
package app.evaluate;

import java.util.HashMap;

import ast.Expr;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HashSwitch extends Instruction {
	@Nullable
	private final Expr condition;
	@NotNull
	private final HashMap cases;
	private final String defaultLabel;

	@NotNull
	@Override
	public String toString() {
		return "HashSwitch (" + this.condition + ')';
	}


	@Override
	public boolean endsBlock() {
		return true;
	}

	@Override
	public void accept(@NotNull Function1 visitor) {
		for (Object it : this.cases.values()) {
			visitor.invoke((String) it);
		}
		// The default label is passed last, even when the map is empty.
		visitor.invoke(this.defaultLabel);
	}

	@Nullable
	final public Expr getCondition() {
		return this.condition;
	}

	@NotNull
	final public HashMap getCases() {
		return this.cases;
	}

	final public String getDefaultLabel() {
		return this.defaultLabel;
	}

	public HashSwitch(Expr condition, @NotNull HashMap cases, String defaultLabel) {
		this.condition = condition;
		this.cases = cases;
		this.defaultLabel = defaultLabel;
	}
}
