/*
 * Scans source text into tokens on demand, and its companion parses the declaration half of the
 * grammar through a Parser and its scope. next skips whitespace and comments and then sorts by the
 * first character: words become keywords, PRIMITIVE or IDENTIFIER, digits start number literals,
 * quotes start string or char literals, and anything else must match an operator spelling. The
 * declaration functions call each other and Expressions.parse. They declare each name in
 * parser.scope as soon as its declarator is read, because whether a later identifier counts as a
 * type depends on scope.isTypeName.
 */
package parse.grammar

import ast.DeclInitExpr
import ast.DeclSpec
import ast.Declaration
import ast.Declarator
import ast.Node
import ast.ParameterList
import ast.Stmt
import ast.TypeSpecifier
import errors.SyntaxException
import lexer.Keywords
import lexer.Token
import lexer.TokenFactory
import lexer.TokenKind
import lexer.TokenKind.*
import lexer.TokenSet
import semantic.SymbolTable
import semantic.layout.UnresolvedLayout

/**
 * Turns text into tokens, one per call of next; at the end of the text every call gives
 * END_OF_INPUT at the text's length. The companion holds the declaration parts of the grammar.
 */
class Lexer(private val text: String) {
	/**
	 * index only moves forward and marks the next unread character.
	 */
	private var index = 0

	fun next(): Token {
		skipSpaceAndComments()
		val start = index
		// Once index reaches the end it no longer moves, so every later call returns the same
		// empty END_OF_INPUT token.
		if (start == text.length) return Token(END_OF_INPUT, start, "", "")
		val c = text[start]
		val kind = when {
			isWordStart(c) -> {
				// A word goes on through letters, digits and '_', but a digit cannot start one
				// because isWordStart excludes digits.
				while (index < text.length && (isWordStart(text[index]) || text[index] in '0'..'9')) index++
				val word = text.substring(start, index)
				// A keyword spelling wins first; otherwise the nine words in PRIMITIVES become
				// PRIMITIVE and any other word becomes IDENTIFIER. Each primitive word is a token
				// of its own, and parseDeclSpec merges runs such as "unsigned long".
				Keywords.getKeywords().get(word) as TokenKind? ?: if (word in PRIMITIVES) PRIMITIVE else IDENTIFIER
			}
			c in '0'..'9' -> {
				// Digits, then letters, digits and dots: 42, 0x1f, 10UL, 1.5f.
				while (index < text.length && (isWordStart(text[index]) || text[index] in '0'..'9' || text[index] == '.')) index++
				NUMBER_LITERAL
			}
			c == '"' -> quoted('"', STRING_LITERAL, "unterminated string")
			c == '\'' -> quoted('\'', CHAR_LITERAL, "unterminated character")
			else -> {
				// Two-character spellings are tried first, so "<=" becomes one LESS_EQUAL token
				// and not LESS followed by ASSIGN.
				val two = if (start + 2 <= text.length) OPERATORS[text.substring(start, start + 2)] else null
				val kind = two ?: OPERATORS[c.toString()] ?: throw SyntaxException(start, "illegal character '$c'")
				// The advance comes from the matched spelling, which is one or two characters
				// long.
				index += kind.toString().length
				kind
			}
		}
		// Both string arguments are the raw source slice, with the quotes and backslashes of a
		// literal as written.
		val tokenText = text.substring(start, index)
		return Token(kind, start, tokenText, tokenText)
	}

	private fun skipSpaceAndComments() {
		while (index < text.length) {
			if (text[index].isWhitespace()) index++
			else if (text.startsWith("//", index)) {
				val end = text.indexOf('\n', index)
				// A line comment ends after its newline, or at the end of the text when no newline
				// follows.
				index = if (end < 0) text.length else end + 1
			} else if (text.startsWith("/*", index)) {
				val end = text.indexOf("*/", index + 2)
				if (end < 0) throw SyntaxException(index, "unterminated comment")
				index = end + 2
			} else return
		}
	}

	// A backslash escapes the next character; the literal must close on its own line.
	private fun quoted(quote: Char, kind: TokenKind, message: String): TokenKind {
		// start is the opening quote's position, which an unterminated literal reports.
		val start = index++
		while (index < text.length && text[index] != quote && text[index] != '\n') {
			// A backslash skips two characters, so an escaped quote does not close the literal and
			// a backslash before a newline steps over it. A backslash as the last character can
			// push index past the end, and the check below treats that as unterminated.
			index += if (text[index] == '\\') 2 else 1
		}
		if (index >= text.length || text[index] != quote) throw SyntaxException(start, message)
		index++
		return kind
	}

	companion object {
		private val PRIMITIVES = setOf("void", "char", "short", "int", "long", "float", "double", "signed", "unsigned")
		/**
		 * Every kind after END_OF_INPUT, keyed by its spelling, such as "->" to ARROW; this relies
		 * on TokenKind listing operators last.
		 */
		private val OPERATORS = TokenKind.values().filter { it.ordinal > END_OF_INPUT.ordinal }.associateBy { it.toString() }
		private val STORAGE = setOf(TYPEDEF, EXTERN, STATIC, AUTO, REGISTER)
		private val QUALIFIERS = setOf(CONST_DECLARATOR, VOLATILE_DECL, RESTRICT_DECL)
		private val TYPES = setOf(PRIMITIVE, STRUCT, UNION, ENUM, POINTER_DECL)
		private val ATTRIBUTES = setOf(CDECL_DECL, THISCALL_DECL, STDCALL_DECL, FASTCALL_DECL, PRETTY_DECL, OPAQUE, ENABLED, DISABLED, ENUM_CLASS, ENUM_INTERFACE)

		/**
		 * Only ASCII letters and '_' qualify, so '$' and non-ASCII letters are illegal characters.
		 */
		private fun isWordStart(c: Char) = c in 'a'..'z' || c in 'A'..'Z' || c == '_'

		/**
		 * Storage class, attributes, qualifiers and type, in any order. Several primitive names
		 * ("unsigned long") make one PRIMITIVE token; an identifier is the type only when it is a
		 * typedef name and no type came before it.
		 */
		@JvmStatic
		fun parseDeclSpec(parser: Parser): DeclSpec {
			// The first token of the specifiers, read before any are consumed.
			val location = parser.current
			val specifiers = ArrayList<Any>()
			var storage: TokenKind? = null
			var qualifiers = TokenSet.getEmpty()
			// The position among the collected specifiers where the type part began, so that the
			// TypeSpecifier can be put back in source order.
			var typeIndex = -1
			var type: Token? = null
			var tag: Token? = null
			var members: List<Node> = emptyList()
			while (true) {
				val kind = parser.currentKind
				when {
					// For "static const int", static is stored first, const sets typeIndex to 1,
					// and the TypeSpecifier is inserted after static. Qualifiers are folded into
					// it rather than kept as tokens.
					kind in QUALIFIERS -> {
						qualifiers = qualifiers.with(kind)
						if (typeIndex < 0) typeIndex = specifiers.size
						parser.advance()
					}
					kind in STORAGE || kind in ATTRIBUTES -> {
						if (kind in STORAGE) {
							// A second storage class is reported through fail at that token.
							if (storage != null) parser.current.fail("more than one storage class")
							storage = kind
						}
						specifiers.add(parser.consume())
					}
					// This branch must come before the TYPES branch: for "unsigned long", the
					// second PRIMITIVE joins the first with a space and keeps its position instead
					// of counting as a second type.
					kind == PRIMITIVE && type?.type == PRIMITIVE -> {
						val word = parser.consume()
						type = Token(PRIMITIVE, type.position, "${type.text} ${word.text}", "${type.tag} ${word.tag}")
					}
					// An identifier is the type only while no type has been read and the scope
					// marks it as a type name. With typedef T, "T x" takes T as the type, and x
					// then falls to the else branch and ends the loop.
					kind in TYPES || kind == IDENTIFIER && type == null && parser.scope.isTypeName(parser.current.tag) -> {
						if (type != null) parser.current.fail("more than one type")
						if (typeIndex < 0) typeIndex = specifiers.size
						type = parser.consume()
						if (kind == STRUCT || kind == UNION || kind == ENUM) {
							// An optional tag comes next and then an optional body; if neither is
							// present, expect(IDENTIFIER) demands a tag.
							if (parser.currentKind == IDENTIFIER) tag = parser.consume()
							if (parser.currentKind == OPENING_BRACE) members = parseMembers(parser, kind == ENUM)
							else if (tag == null) parser.expect(IDENTIFIER)
						}
					}
					else -> break
				}
			}
			// This is built even when no type was seen; the type is then null, typeIndex stays -1,
			// and the TypeSpecifier is not added to specifiers.
			val typeSpec = TypeSpecifier(type, tag, members, TypeSpecifier.Qualifier(qualifiers))
			if (typeIndex >= 0) specifiers.add(typeIndex, typeSpec)
			return DeclSpec(location, storage, typeSpec, specifiers)
		}

		// A struct or union body holds declarations in a scope of their own; an enum body
		// declares its enumerators in the current scope.
		private fun parseMembers(parser: Parser, isEnum: Boolean): List<Node> {
			parser.expect(OPENING_BRACE)
			val members = ArrayList<Node>()
			if (isEnum) {
				// Each enumerator is declared as soon as it is read, before the next one's
				// initializer. A trailing comma before '}' is accepted because the loop checks
				// again for '}' after advancing.
				while (parser.currentKind != CLOSING_BRACE) {
					val enumerator = parseInitializer(parser, Declarator(parser.expect(IDENTIFIER), null, null))
					bindDeclarator(parser, enumerator, isTypedef = false)
					members.add(enumerator)
					if (parser.currentKind != COMMA) break
					parser.advance()
				}
			} else {
				// Member declarations go into the fresh scope, which is exited before '}'.
				parser.scope.enterScope()
				while (parser.currentKind != CLOSING_BRACE) members.add(parseDeclaration(parser))
				parser.scope.exitScope()
			}
			parser.expect(CLOSING_BRACE)
			return members
		}

		@JvmStatic
		fun parseDeclarator(parser: Parser): Declarator = parseDeclarator(parser, nameOptional = false)

		/**
		 * A declarator whose name may be left out, as in a type name.
		 */
		@JvmStatic
		fun parseAbstractDeclarator(parser: Parser): Declarator = parseDeclarator(parser, nameOptional = true)

		/**
		 * Pointers, then the name or a parenthesized declarator, then array and parameter
		 * suffixes. A parameter list that applies to the name first makes the declarator a
		 * function's, with the ParameterList as its declaration.
		 */
		private fun parseDeclarator(parser: Parser, nameOptional: Boolean): Declarator {
			// Stars and their qualifiers are consumed and dropped; the returned Declarator records
			// no pointer level.
			while (parser.currentKind == ASTERISK) {
				parser.advance()
				while (parser.currentKind in QUALIFIERS) parser.advance()
			}
			var inner: Declarator? = null
			var name = TokenFactory.getEmpty()
			// When a name is required, '(' always opens a nested declarator. In an abstract
			// declarator it nests only before '*', '(' or '['; otherwise, as in "int (int)", it is
			// left for the suffix loop as a parameter list.
			if (parser.currentKind == OPENING_PAREN && (!nameOptional || parser.lookahead.type == ASTERISK || parser.lookahead.type == OPENING_PAREN || parser.lookahead.type == OPENING_BRACKET)) {
				parser.advance()
				inner = parser.expectAfter(parseDeclarator(parser, nameOptional), CLOSING_PAREN)
			} else if (!nameOptional || parser.currentKind == IDENTIFIER) {
				// An abstract declarator with no identifier keeps the shared empty token as its
				// name.
				name = parser.expect(IDENTIFIER)
			}
			var function: ParameterList? = null
			var first = true
			while (true) {
				if (parser.currentKind == OPENING_BRACKET) {
					parser.advance()
					// An array size is parsed and then dropped, and "[]" is allowed.
					if (parser.currentKind != CLOSING_BRACKET) Expressions.parse(parser, 0)
					parser.expect(CLOSING_BRACKET)
				} else if (parser.currentKind == OPENING_PAREN) {
					val parameters = parseParameters(parser)
					// Only a list right after the name marks a function: in f(int)[3] it does, but
					// in a[3](int) the list is not first, so function stays null.
					if (first) function = parameters
				} else break
				first = false
			}
			// When a parenthesized declarator was read, it is returned, and suffixes after its ')'
			// are consumed without being attached; (*fp)(int) comes back as fp with no parameter
			// list.
			return inner ?: Declarator(name, function, null)
		}

		// The parameters are declared in a scope of their own, which a function body enters again
		// (SymbolTable.reenterScope).
		private fun parseParameters(parser: Parser): ParameterList {
			// The '(' token is kept as the ParameterList's location.
			val open = parser.consume()
			val params = ArrayList<Declaration>()
			parser.scope.enterScope()
			while (parser.currentKind != CLOSING_PAREN) {
				val declSpec = parseDeclSpec(parser)
				// A parameter may omit its name only when it has specifiers. With none, the name
				// is required, so a list like (a, b) reads a and b as names.
				val declarator = parseDeclarator(parser, nameOptional = declSpec.specifiers.isNotEmpty())
				// Only named parameters are declared; an abstract one keeps the shared empty
				// token, which is compared by identity.
				if (declarator.span !== TokenFactory.getEmpty()) bindDeclarator(parser, declarator, isTypedef = false)
				params.add(Declaration(declSpec, listOf(declarator)))
				// A ',' continues the list and anything else must be ')'; "()" gives no
				// parameters.
				if (parser.currentKind != COMMA) break
				parser.advance()
			}
			parser.expect(CLOSING_PAREN)
			parser.scope.exitScope()
			return ParameterList(open, params)
		}

		/**
		 * The declarator after a comma, with its initializer.
		 */
		@JvmStatic
		fun parseNextDeclarator(parser: Parser): Declarator = parseInitializer(parser, parseDeclarator(parser))

		@JvmStatic
		fun bindDeclarator(parser: Parser, declarator: Declarator, isTypedef: Boolean) {
			// Every name is declared with UnresolvedLayout; typedef names get the
			// SymbolTable.TYPE_NAME flag and other names get 0.
			parser.scope.declare(declarator.span, UnresolvedLayout.INSTANCE, if (isTypedef) SymbolTable.TYPE_NAME else 0)
		}

		/**
		 * The declarator with its "= expression", if one follows.
		 */
		@JvmStatic
		fun parseInitializer(parser: Parser, declarator: Declarator): Declarator {
			// Without '=', the declarator is returned unchanged. With '=', a copy carries the
			// initializer parsed at level 0, which stops before ',' so that the next declarator
			// can follow.
			if (parser.currentKind != ASSIGN) return declarator
			val assign = parser.consume()
			return Declarator(declarator.span, declarator.declaration, DeclInitExpr(assign, Expressions.parse(parser, 0)))
		}

		/**
		 * Specifiers, then declarators separated by commas, each bound before the next, then ';'.
		 */
		@JvmStatic
		fun parseDeclaration(parser: Parser): Stmt {
			val declSpec = parseDeclSpec(parser)
			val isTypedef = declSpec.storage == TYPEDEF
			val declarators = ArrayList<Declarator>()
			// A declaration with no declarators, such as "struct S {...};", goes straight to the
			// ';'.
			if (parser.currentKind != SEMICOLON) {
				while (true) {
					val declarator = parseDeclarator(parser)
					// Binding comes before the initializer is parsed, so in "int a = 1, b = a;" a
					// is already declared when b's initializer is read.
					bindDeclarator(parser, declarator, isTypedef)
					declarators.add(parseInitializer(parser, declarator))
					if (parser.currentKind != COMMA) break
					parser.advance()
				}
			}
			return parser.expectSemicolon(Declaration(declSpec, declarators))
		}

		/**
		 * Whether token can start a declaration: a type name or a storage class or attribute.
		 */
		@JvmStatic
		fun startsDeclaration(parser: Parser, token: Token): Boolean =
			isTypeName(parser, token) || token.type in STORAGE || token.type in ATTRIBUTES

		/**
		 * Whether token can start a type name: a qualifier, a type keyword or a typedef name.
		 */
		@JvmStatic
		fun isTypeName(parser: Parser, token: Token): Boolean =
			token.type in QUALIFIERS || token.type in TYPES || token.type == IDENTIFIER && parser.scope.isTypeName(token.tag)
	}
}
