/*
 * Value pointing at a Location. getType builds a PointerType over the referenced location's type
 * on each call. add and subtract build new pointers from the location's address, and distanceTo
 * gives the element count between two pointers.
 */
package app.evaluate;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import layout.Layout;
import semantic.types.PointerType;

public final class PointerValue implements Value{
	@NotNull
	@Override
	public Layout getType() {
		return new PointerType(referenced.getType());
	}

	@NotNull
	@Override
	public String describe() {
		return "*";
	}

	final private Location referenced;

	public PointerValue add(int offset) {
		return new PointerValue(this.referenced.getAddress().plus(offset));
	}

	public PointerValue subtract(int offset) {
		return new PointerValue(this.referenced.getAddress().minus(offset));
	}

	// Number of elements between two pointers into the same segment.
	public int distanceTo(PointerValue other) {
		// Pointers into different segments cannot be compared; this check throws regardless of the
		// assertion setting.
		if (!Intrinsics.areEqual(this.referenced.getSegment(), other.referenced.getSegment())) {
			throw new AssertionError("subtract across segments");
		}
		// The offset difference is divided by the referenced type's getAlignment: offsets 12 and 4
		// with alignment 4 give 2. Integer division truncates toward zero, and the result is
		// negative when this pointer's offset is the smaller one.
		return (this.referenced.getOffset() - other.referenced.getOffset()) / this.referenced.getType().getAlignment();
	}

	final public Location getReferenced() {
		return this.referenced;
	}

	public PointerValue(Location referenced) {
		this.referenced = referenced;
	}

	@NotNull
	@Override
	public final Value simplify() {
		return this;
	}

	@NotNull
	@Override
	public final String toString() {
		return "PointerValue(referenced=" + this.referenced + ")";
	}

	@Override
	public final int hashCode() {
		Location referenced = this.referenced;
		return (referenced != null ? referenced.hashCode() : 0);
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof PointerValue) {
				PointerValue other = (PointerValue) o;
				if (Intrinsics.areEqual(this.referenced, other.referenced)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
