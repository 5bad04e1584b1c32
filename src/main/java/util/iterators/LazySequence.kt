/*
 * Each iterator call builds a new LazyIterator from this sequence. The walk's position lives
 * there, because the sequence holds only its two functions.
 */
package util.iterators

/**
 * The values initializer() then nextFunction applied to each value in turn, up to the first null.
 */
class LazySequence<T : Any>(val initializer: () -> T?, val nextFunction: (T) -> T?) : Sequence<T> {
	override fun iterator(): Iterator<T> = LazyIterator(this)
}
