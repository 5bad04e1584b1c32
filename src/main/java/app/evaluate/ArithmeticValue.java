/*
 * Holds a number as a double tagged with an arithmetic type. The binary operators compute in
 * double, take the common type of both operands, and pass the result through that type's coerce.
 * Negation is delegated to the type, the zero checks compare against 0.0, and equality and hashing
 * use both the value and the type.
 */
package app.evaluate;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import semantic.types.ArithmeticType;
import layout.Layout;

public final class ArithmeticValue implements Value {
	@NotNull
	@Override
	public Layout getType() {
		return this.type;
	}

	@NotNull
	@Override
	public String describe() {
		return this.type.show(this.value);
	}

	@NotNull
	public final ArithmeticValue add(@NotNull ArithmeticValue other) {
		// All five operators share this shape: the raw double result is built with the common
		// type, then normalize re-creates it, so the stored value is always what coerce returns
		// for that type.
		return (new ArithmeticValue(this.value + other.value, this.type.commonType(other.type))).normalize();
	}

	@NotNull
	public final ArithmeticValue subtract(@NotNull ArithmeticValue other) {
		return (new ArithmeticValue(this.value - other.value, this.type.commonType(other.type))).normalize();
	}

	@NotNull
	public final ArithmeticValue multiply(@NotNull ArithmeticValue other) {
		return (new ArithmeticValue(this.value * other.value, this.type.commonType(other.type))).normalize();
	}

	@NotNull
	public final ArithmeticValue divide(@NotNull ArithmeticValue other) {
		return (new ArithmeticValue(this.value / other.value, this.type.commonType(other.type))).normalize();
	}

	@NotNull
	public final ArithmeticValue remainder(@NotNull ArithmeticValue other) {
		return (new ArithmeticValue(this.value % other.value, this.type.commonType(other.type))).normalize();
	}

	@NotNull
	private ArithmeticValue normalize() {
		return new ArithmeticValue(this.type.coerce(this.value), this.type);
	}

	@NotNull
	public final ArithmeticValue negate() {
		return this.type.negation().apply(this);
	}


	public final boolean isZero() {
		return (this.value == 0.0D);
	}

	public final boolean isNonZero() {
		return (this.value != 0.0D);
	}

	// Values other than 0 and 1 collapse to the int 1.
	@NotNull
	public final ArithmeticValue toBoolean() {
		// For example 5.0 becomes the shared intOne, while 0.0 or 1.0 returns this with its own
		// type, so a long 1 stays long.
		return (this.value != 0.0D && this.value != 1.0D) ? Values.getIntOne() : this;
	}

	final private double value;

	final public double getValue() {
		return this.value;
	}

	final private ArithmeticType type;

	@NotNull
	final public ArithmeticType getArithmeticType() {
		return this.type;
	}

	public ArithmeticValue(double value, @NotNull ArithmeticType type) {
		this.value = value;
		this.type = type;
	}

	@NotNull
	@Override
	public final Value simplify() {
		return this;
	}

	@NotNull
	@Override
	public final String toString() {
		return "ArithmeticValue(value=" + this.value + ", type=" + this.type + ")";
	}

	@Override
	public final int hashCode() {
		int result = Double.hashCode(this.value) * 31;
		ArithmeticType type = this.type;
		return result + (type != null ? type.hashCode() : 0);
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof ArithmeticValue) {
				ArithmeticValue other = (ArithmeticValue) o;
				// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
				// ==; hashCode uses Double.hashCode to stay consistent with this.
				if (Double.compare(this.value, other.value) == 0 && Intrinsics.areEqual(this.type, other.type)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
