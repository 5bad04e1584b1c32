/*
 * Value naming a function by its token and function type. describe always throws, so it cannot be
 * printed directly. simplify instead turns it into a FunctionPointerValue, whose type is a pointer
 * to this function type. Equality and hashing cover both the name token and the type.
 */
package app.evaluate;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import semantic.types.FunctionType;
import layout.Layout;

public final class FunctionDesignator implements Value {
	@NotNull
	@Override
	public Layout getType() {
		return this.functionType;
	}

	@NotNull
	@Override
	public String describe() {
		// Callers must simplify first; describe on the resulting FunctionPointerValue gives "&"
		// followed by the name.
		throw new IllegalStateException("show on function designator");
	}

	@NotNull
	@Override
	public final Value simplify() {
		// Builds a new wrapper on each call, but FunctionPointerValue equality compares
		// designators, so two results compare equal.
		return new FunctionPointerValue(this);
	}

	final private lexer.Token functionName;

	final public lexer.Token getFunctionName() {
		return this.functionName;
	}

	final private FunctionType functionType;

	public final FunctionType getFunctionType() {
		return this.functionType;
	}


	public FunctionDesignator(lexer.Token functionName, FunctionType functionType) {
		this.functionName = functionName;
		this.functionType = functionType;
	}

	@NotNull
	@Override
	public final String toString() {
		return "FunctionDesignator(functionName=" + this.functionName + ", functionType=" + this.functionType + ")";
	}

	@Override
	public final int hashCode() {
		lexer.Token name = this.functionName;
		int result = (name != null ? name.hashCode() : 0) * 31;
		FunctionType type = this.functionType;
		return result + (type != null ? type.hashCode() : 0);
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof FunctionDesignator) {
				FunctionDesignator other = (FunctionDesignator) o;
				if (Intrinsics.areEqual(this.functionName, other.functionName) && Intrinsics.areEqual(this.functionType, other.functionType)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
