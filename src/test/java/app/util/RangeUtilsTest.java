/*
 * Exercises RangeUtils' companion helpers from Java. They find the last value of a progression
 * stepping up or down, and work with wrapper classes, boxed values, pairs and Kotlin function
 * types.
 */
package app.util;

import static org.junit.jupiter.api.Assertions.*;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.junit.jupiter.api.Test;

class RangeUtilsTest {

	@Test
	void lastInRangeStepsBothWays() {
		RangeUtils.Companion utils = RangeUtils.Companion;
		// The result is the last value reached from the start by whole steps without passing the
		// end: 1, 5, 9 up to 10 gives 9, and 10, 6, 2 down to 1 gives 2.
		assertEquals(9, utils.lastInRange(1, 10, 4));
		assertEquals(-2, utils.lastInRange(-10, -1, 4));
		assertEquals(2, utils.lastInRange(10, 1, -4));
		assertEquals(-9, utils.lastInRange(-1, -10, -4));
		// When the step points away from the end, as from 5 to 3 by 2, the end itself comes back.
		assertEquals(3, utils.lastInRange(5, 3, 2));
		// A zero step throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> utils.lastInRange(0, 5, 0));
	}

	@Test
	void wrapperClassBoxesPrimitives() {
		RangeUtils.Companion utils = RangeUtils.Companion;
		// wrapperClass maps Kotlin's class for int to java.lang.Integer and leaves a reference
		// class such as String as it is.
		assertEquals(Integer.class, utils.wrapperClass(JvmClassMappingKt.getKotlinClass(int.class)));
		assertEquals(String.class, utils.wrapperClass(JvmClassMappingKt.getKotlinClass(String.class)));
		assertEquals("x", utils.wrap(() -> "x").getValue());
		assertEquals(2, utils.pair(1, 2).getSecond());
		// functionInterfaceName gives the FunctionN interface a lambda implements, with Object
		// type arguments.
		assertEquals("Function1<java.lang.Object, java.lang.Object>", utils.functionInterfaceName(new Identity()));
	}

	/**
	 * Extends Kotlin's Lambda with arity 1, the shape a one-argument Kotlin lambda has, so the
	 * helper sees a real Function1.
	 */
	private static final class Identity extends Lambda<Object> implements Function1<Object, Object> {
		Identity() {
			super(1);
		}

		@Override
		public Object invoke(Object value) {
			return value;
		}
	}
}
