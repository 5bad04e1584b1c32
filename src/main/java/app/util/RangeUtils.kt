/*
 * Companion helpers: a lazy wrapper, an untyped pair builder, the last value of a stepped integer
 * progression computed with floor modulo, a mapping from primitive Java classes to their boxed
 * classes, and the short name of the function interface a lambda's class implements.
 */
package app.util

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.FunctionBase
import kotlin.reflect.KClass

class RangeUtils {

	companion object {

		fun <T> wrap(initializer: () -> T): Lazy<T> {
			return lazy(initializer)
		}

		fun pair(first: Any?, second: Any?): Pair<Any?, Any?> = Pair(first, second)

		/**
		 * Unlike %, the result lies in 0 until y for positive y, e.g. floorMod(-1, 3) = 2.
		 */
		private fun floorMod(x: Int, y: Int) =
			(x % y).let { if (it < 0) it + y else it }

		/**
		 * lastInRange subtracts this from end, e.g. start 1, end 9, step 3: floorMod(0 - 1, 3) =
		 * 2, so the last value is 7. A zero step throws IllegalArgumentException.
		 */
		private fun modDifference(left: Int, right: Int, y: Int): Int =
			floorMod(floorMod(left, y) - floorMod(right, y), y)

		/**
		 * @param start is a starting value
		 * @param end is a boundary
		 * @param by is a step size
		 * @return the last value reached when stepping from start towards end
		 */
		fun lastInRange(start: Int, end: Int, by: Int): Int =
			when {
				by > 0 -> if (start >= end) end else end - modDifference(end, start, by)
				by < 0 -> if (start <= end) end else end + modDifference(start, end, -by)
				else -> throw IllegalArgumentException("Step is zero.")
			}

		/**
		 * Primitive classes such as int map to their java.lang wrapper classes; any other class,
		 * or an unlisted primitive name, is returned unchanged.
		 */
		@Suppress("UNCHECKED_CAST")
		fun <T : Any> wrapperClass(kClass: KClass<T>): Class<T> =
			(kClass as ClassBasedDeclarationContainer).jClass.let { if (it.isPrimitive) {
				when (it.name) {
					"int" -> java.lang.Integer::class.java
					"long" -> java.lang.Long::class.java
					"short" -> java.lang.Short::class.java
					"char" -> java.lang.Character::class.java
					"byte" -> java.lang.Byte::class.java
					"double" -> java.lang.Double::class.java
					"float" -> java.lang.Float::class.java
					"boolean" -> java.lang.Boolean::class.java
					"void" -> java.lang.Void::class.java
					else -> it
				} as Class<T>
			} else it as Class<T> }

		fun FunctionBase<*>.functionInterfaceName(): String =
			javaClass.genericInterfaces[0].toString().let {
				if (it.startsWith("kotlin.jvm.functions."))
					it.substring("kotlin.jvm.functions.".length)
				else
					it
			}
	}
}
