/*
 * Copies a collection into arrays while tolerating a size that changes during iteration: size only
 * sets the starting length, the iterator decides the count, and the array is trimmed or grown as
 * needed.
 */
package util.collections

private val EMPTY = arrayOfNulls<Any?>(0)

fun Collection<*>.toArray(): Array<Any?> {
	val size = size
	if (size == 0) return EMPTY

	val iter = iterator()
	if (!iter.hasNext()) return EMPTY

	var result = arrayOfNulls<Any?>(size)
	var i = 0
	while (true) {
		result[i++] = iter.next()
		if (i >= result.size) {
			if (!iter.hasNext()) return result

			// Grows by about half, e.g. i = 4 gives (13) ushr 1 = 6; on overflow the result is not
			// above i, so capacity caps at Int.MAX_VALUE - 2 or throws.
			val newCapacity = (i * 3 + 1) ushr 1
			val capacity = if (newCapacity > i) newCapacity else {
				if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
				Int.MAX_VALUE - 2
			}
			result = result.copyOf(capacity)
		} else if (!iter.hasNext()) {
			return result.copyOf(i)
		}
	}
}

fun <T> Collection<*>.toArrayTyped(array: Array<T>?): Array<T> {
	if (array == null) throw NullPointerException()
	val size = size
	if (size == 0) {
		if (array.isNotEmpty()) array[0] = null as T
		return array
	}

	val iter = iterator()
	if (!iter.hasNext()) {
		if (array.isNotEmpty()) array[0] = null as T
		return array
	}

	var result: Array<T> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<T>
	var i = 0
	while (true) {
		result[i++] = iter.next() as T

		if (i >= result.size) {
			if (!iter.hasNext()) return result

			val newCapacity = (i * 3 + 1) ushr 1
			val capacity = if (newCapacity > i) newCapacity else {
				if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
				Int.MAX_VALUE - 2
			}

			result = result.copyOf(capacity) as Array<T>
		} else if (!iter.hasNext()) {
			// If the caller's array had spare room, a null marks the end and that array is
			// returned.
			if (result == array) {
				array[i] = null as T
				return array
			}
			return result.copyOf(i) as Array<T>
		}
	}
}
