package app.util;

import static org.junit.jupiter.api.Assertions.*;

import kotlin.jvm.JvmClassMappingKt;
import org.junit.jupiter.api.Test;

class RangeUtilsTest {

	@Test
	void lastInRangeStepsBothWays() {
		RangeUtils.Companion utils = RangeUtils.Companion;
		assertEquals(9, utils.lastInRange(1, 10, 4));
		assertEquals(-2, utils.lastInRange(-10, -1, 4));
		assertEquals(2, utils.lastInRange(10, 1, -4));
		assertEquals(-9, utils.lastInRange(-1, -10, -4));
		assertEquals(3, utils.lastInRange(5, 3, 2));
		assertThrows(IllegalArgumentException.class, () -> utils.lastInRange(0, 5, 0));
	}

	@Test
	void wrapperClassBoxesPrimitives() {
		RangeUtils.Companion utils = RangeUtils.Companion;
		assertEquals(Integer.class, utils.wrapperClass(JvmClassMappingKt.getKotlinClass(int.class)));
		assertEquals(String.class, utils.wrapperClass(JvmClassMappingKt.getKotlinClass(String.class)));
		assertEquals("x", utils.wrap(() -> "x").getValue());
		assertEquals(2, utils.pair(1, 2).getSecond());
	}
}
