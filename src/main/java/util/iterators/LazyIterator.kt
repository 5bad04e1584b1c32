/*
 * Iterates a LazySequence on demand: the initializer gives the first element, nextFunction of the
 * previous gives each later one, and null ends iteration.
 */
package util.iterators

internal class LazyIterator<T: Any>(private val source: LazySequence<T>) : MutableIterator<T> {
	private var nextValue: T? = null
	/**
	 * -2 before the first element, -1 after one is taken, 0 when done, 1 when ready.
	 */
	private var state = -2

	private fun computeNext() {
		nextValue = if (state == -2) source.initializer.invoke() else source.nextFunction.invoke(nextValue!!)
		state = if (nextValue == null) 0 else 1
	}

	override fun next(): T {
		if (state < 0) computeNext()
		if (state == 0) throw NoSuchElementException()
		val result = nextValue as T
		state = -1
		return result
	}

	override fun hasNext(): Boolean {
		if (state < 0) computeNext()
		return state == 1
	}

	override fun remove() {
		throw UnsupportedOperationException("Operation is not supported for read-only collection")
	}
}
