/*
 * Unchecked parse error carrying a text position; alternativePosition defaults to -1.
 */
package errors

class SyntaxException @JvmOverloads constructor(val position: Int, message: String, val alternativePosition: Int = -1) : RuntimeException(message)
