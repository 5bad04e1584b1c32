/*
 * Factory for ArithmeticValue instances of each arithmetic type, plus shared constants for int 1,
 * int 0, int -1 and long 0, built once in the static initializer. The short and unsigned-char and
 * unsigned-short factories run their input through the type's coerce. The int, long, float and
 * double factories wrap the converted number unchanged.
 */
package app.evaluate;

import org.jetbrains.annotations.NotNull;
import semantic.types.DoubleType;
import semantic.types.FloatType;
import semantic.types.IntType;
import semantic.types.LongType;
import semantic.types.ShortType;
import semantic.types.UnsignedCharType;
import semantic.types.UnsignedIntType;
import semantic.types.UnsignedShortType;

public final class Values {
	/**
	 * intOne is also what ArithmeticValue.toBoolean returns for values other than 0 and 1.
	 */
	private static final ArithmeticValue intOne;
	private static final ArithmeticValue longZero;
	private static final ArithmeticValue intZero;
	@NotNull
	private static final ArithmeticValue intMinusOne;
	static final Values INSTANCE = new Values();

	@NotNull
	public static ArithmeticValue ofLong(int value) {
		// The parameter is an int, so only long values within int range can be made here.
		return new ArithmeticValue((double)value, LongType.INSTANCE);
	}

	@NotNull
	public static ArithmeticValue ofUnsignedChar(int value) {
		return new ArithmeticValue(UnsignedCharType.INSTANCE.coerce(value), UnsignedCharType.INSTANCE);
	}

	@NotNull
	public static ArithmeticValue ofShort(int value) {
		return new ArithmeticValue(ShortType.INSTANCE.coerce(value), ShortType.INSTANCE);
	}

	@NotNull
	public static ArithmeticValue ofUnsignedShort(int value) {
		return new ArithmeticValue(UnsignedShortType.INSTANCE.coerce(value), UnsignedShortType.INSTANCE);
	}

	@NotNull
	public static ArithmeticValue ofInt(int value) {
		return new ArithmeticValue((double)value, IntType.INSTANCE);
	}


	@NotNull
	public static ArithmeticValue ofUnsignedInt(int value) {
		// Masking with 0xFFFFFFFF reads the int's bits as unsigned, e.g. -1 becomes 4294967295.
		return new ArithmeticValue(value & 4294967295L, UnsignedIntType.INSTANCE);
	}

	@NotNull
	public static ArithmeticValue ofFloat(float value) {
		return new ArithmeticValue((double)value, FloatType.INSTANCE);
	}

	@NotNull
	public static ArithmeticValue ofDouble(double value) {
		return new ArithmeticValue(value, DoubleType.INSTANCE);
	}

	@NotNull
	public static ArithmeticValue getIntOne() {
		return intOne;
	}

	@NotNull
	public static ArithmeticValue getLongZero() {
		return longZero;
	}

	@NotNull
	public static ArithmeticValue getIntZero() {
		return intZero;
	}

	@NotNull
	public static ArithmeticValue getIntMinusOne() {
		return intMinusOne;
	}

	@NotNull
	public static ArithmeticValue ofBoolean(boolean value) {
		// Returns the shared instances, so true and false map to int 1 and int 0 without
		// allocating.
		return value ? intOne : intZero;
	}


	private Values() {

	}

	static {
		intOne = ofInt(1);
		longZero = ofLong(0);
		intZero = ofInt(0);
		intMinusOne = ofInt(-1);
	}
}
