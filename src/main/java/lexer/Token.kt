/*
 * Holds one lexed token (kind, start offset, text and tag), makes copies with a new kind or tag,
 * and throws syntax errors located at its start.
 */
package lexer

import errors.SyntaxException

class Token(
	val type: TokenKind,
	val position: Int,
	val text: String,
	val tag: String,
) {
	/**
	 * Offset just past the last character, e.g. position 4 with text "abc" gives 7.
	 */
	fun endPosition(): Int = position + text.length

	fun withType(type: TokenKind) = Token(type, position, text, tag)

	fun withInternedTag() = Token(type, position, text, ("#$tag").intern())

	fun isIdentifier() = type == TokenKind.IDENTIFIER

	fun fail(message: String): Nothing {
		throw SyntaxException(position, message)
	}

	fun failWithAlternative(message: String, other: Token): Nothing {
		throw SyntaxException(position, "$message (click here to alternate)", other.position)
	}

	override fun toString(): String {
		return text
	}
}
