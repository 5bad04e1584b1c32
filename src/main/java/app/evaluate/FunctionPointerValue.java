/*
 * Value for the address of a function, wrapping the designator it came from. getType builds a new
 * PointerType over the designator's function type on each call. describe shows "&" followed by the
 * function name token. Equality and hashing defer entirely to the designator.
 */
package app.evaluate;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import layout.Layout;
import semantic.types.PointerType;

public final class FunctionPointerValue implements Value{
	@NotNull
	@Override
	public Layout getType() {
		return new PointerType(this.designator.getFunctionType());
	}

	@NotNull
	@Override
	public String describe() {
		return "&" + this.designator.getFunctionName();
	}

	final private FunctionDesignator designator;

	@NotNull
	final public FunctionDesignator getDesignator() {
		return this.designator;
	}

	public FunctionPointerValue(@NotNull FunctionDesignator designator) {
		this.designator =  designator ;
	}

	@NotNull
	@Override
	public final Value simplify() {
		// Already simple, so repeated simplify calls return the same object.
		return this;
	}

	@NotNull
	@Override
	public final String toString() {
		return "FunctionPointerValue(designator=" + this.designator + ")";
	}

	@Override
	public final int hashCode() {
		FunctionDesignator designator = this.designator;
		return (designator != null ? designator.hashCode() : 0);
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof FunctionPointerValue) {
				FunctionPointerValue other = (FunctionPointerValue) o;
				if (Intrinsics.areEqual(this.designator, other.designator)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
