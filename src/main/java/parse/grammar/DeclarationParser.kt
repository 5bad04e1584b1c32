/*
 * Parses a program into a TranslationUnit by recursive descent over a Parser, and turns a parse
 * that fails at the end of the input into identifier completions. parseTopLevel runs parseProgram
 * and, when the error lands right after a trailing identifier, returns the scope names that extend
 * it. Blocks, for loops and function bodies each open a scope on parser.scope and call exitScope
 * once their tokens are consumed. The class also implements Layout with fixed answers: zero size
 * and alignment, no assignability, and itself as its own resolved and unqualified form.
 */
package parse.grammar

import app.evaluate.Value
import ast.*
import errors.SyntaxException
import layout.EmptyLayout
import layout.Layout
import layout.Layouts
import lexer.TokenKind

open class DeclarationParser(val delegate: Layout) : Layout {
	override fun isIncomplete(): Boolean = false

	override fun transform(value: Value): Value {
		return value
	}

	override fun hasSize(): Boolean = EmptyLayout.sizeIsPositive(this)

	override fun getSize(): Int = 0

	override fun offsetOf(index: Int): Int {
		return EmptyLayout.offsetOf(this, index)
	}

	/**
	 * Assignment from any layout is refused, while compatibility is left to EmptyLayout.
	 */
	override fun isAssignableFrom(other: Layout): Boolean {
		return false
	}

	override fun isCompatibleWith(other: Layout): Boolean {
		return EmptyLayout.isCompatible(this, other)
	}

	override fun adjustFor(other: Layout): Layout {
		return EmptyLayout.adjustFor(this, other)
	}

	override fun resolve(): Layout {
		return this
	}

	override fun toPointer(): Layout {
		return EmptyLayout.pointerTo(this)
	}

	override fun getAlignment(): Int = 0

	override fun isVolatile(): Boolean = false

	override fun toArray(): Layout {
		return EmptyLayout.arrayOf(this)
	}

	override fun unqualified(): Layout {
		return this
	}

	companion object {
		// Returns the candidates collected for an identifier at the very end of the input; when they share a
		// non-empty common prefix, only that prefix is returned.
		fun parseTopLevel(s: String): List<String> {
			val lexer = Lexer(s)
			val parser = Parser(lexer)
			val candidates = parseWithRecovery(parser, input = s)

			// Picks the shortest candidate; on equal lengths the earlier one stays because the
			// test is strictly greater, and no candidates yield the empty string.
			val shortest = candidates.fold(null as String?) { shortestSoFar, candidate ->
				if (shortestSoFar == null || shortestSoFar.length > candidate.length) candidate
				else shortestSoFar
			} ?: ""

			// First index where some candidate differs from the shortest, e.g. "ab" and "ac"
			// differ at 1, giving prefix "a"; null when every candidate starts with the whole
			// shortest one, e.g. "count" and "counter" give "count".
			val mismatchIndex = shortest.indices.firstOrNull { index ->
				!candidates.all { entry -> entry[index] == shortest[index] }
			}
			val commonPrefix = if (mismatchIndex == null) shortest
			else shortest.substring(startIndex = 0, endIndex = mismatchIndex)

			// An empty prefix returns the candidates unchanged, which also covers an empty list.
			return if (commonPrefix.isEmpty()) candidates else listOf(commonPrefix)
		}

		/**
		 * Returns an empty list when the parse succeeds or fails at the end without a trailing
		 * identifier; errors before the end are rethrown.
		 */
		private fun parseWithRecovery(parser: Parser, input: String): List<String> {
			try {
				parseProgram(parser)
			} catch (e: SyntaxException) {
				// Only an error at offset input.length counts as running out of input.
				if (e.position != input.length) throw e
				// The input ends right after an identifier: gather the candidates for it from the scope.
				if (parser.previous.type == TokenKind.IDENTIFIER && parser.previous.endPosition() == input.length) {
					// The set drops duplicate names, so the returned list has no repeats and no
					// fixed order.
					val candidates = HashSet<String>()
					val tag = parser.previous.tag
					val n = tag.length
					// Each scope name beginning with the token's tag adds only its remaining
					// characters, e.g. tag "co" and name "count" add "unt".
					parser.scope.collectIdentifiers { name ->
						if (name.startsWith(tag)) candidates.add(name.substring(n))
					}
					return candidates.toList()
				}
			}
			return emptyList()
		}

		fun parseProgram(parser: Parser): TranslationUnit {
			// One statement is parsed before END_OF_INPUT is checked, so an empty input still goes
			// through parseExternalDeclaration.
			val list = mutableListOf(parseExternalDeclaration(parser))
			while (parser.currentKind != TokenKind.END_OF_INPUT) {
				list.add(parseExternalDeclaration(parser))
			}
			return TranslationUnit(list)
		}

		// Whether the specifiers alone, followed by ';', make a complete declaration.
		private fun isDeclarationStart(declSpec: DeclSpec): Boolean {
			// Typedefs never qualify. A PRIMITIVE type qualifies outright, POINTER_DECL only when
			// some TypeSpecifier among the specifiers is const, and any other kind does not.
			if (declSpec.storage != TokenKind.TYPEDEF) {
				val kind = declSpec.typeSpec.kind
				 when (kind) {
					TokenKind.PRIMITIVE -> return true
					TokenKind.POINTER_DECL -> {
						for (specifier in declSpec.specifiers) {
							if (specifier is TypeSpecifier && specifier.qualifier.isConst) return true
						}
					}
					else -> return false
				}
			}

			return false
		}

		private fun parseExternalDeclaration(parser: Parser): Node {
			val declSpec = Lexer.parseDeclSpec(parser)

			// Specifiers directly followed by ';' form a declaration with no declarators;
			// otherwise a declarator must follow.
			if (parser.currentKind == TokenKind.SEMICOLON && isDeclarationStart(declSpec)) {
				return parser.expectSemicolon(Declaration(declSpec, emptyList()))
			} else {
				val declarator = Lexer.parseDeclarator(parser)

				// A declarator with a parameter list followed by '{' is a function definition;
				// anything else is a declaration list.
				if (declarator.declaration is ParameterList && parser.currentKind == TokenKind.OPENING_BRACE) {
					val scope = parser.scope
					// The name is declared with an incomplete layout before the body is parsed, so
					// it is already in scope inside the body.
					scope.declare(declarator.span, Layouts.incomplete(), 0)
					scope.reenterScope()
					parser.expect(TokenKind.OPENING_BRACE)
					// An immediate '}' gives an empty body. The last argument, parser.current, is
					// read after the body, so it is the closing-brace token.
					val functionDef = FunctionDef(declSpec, declarator, if (parser.currentKind == TokenKind.CLOSING_BRACE) emptyList() else {
						buildList {
							add(parseSubStatement(parser))
							while (parser.currentKind != TokenKind.CLOSING_BRACE) {
								add(parseSubStatement(parser))
							}
						}
					}, parser.current)
					parser.expect(TokenKind.CLOSING_BRACE)
					scope.exitScope()
					return functionDef
				} else {
					// Each declarator is bound as it is read, with the typedef flag taken from the
					// shared specifiers.
					Lexer.bindDeclarator(parser, declarator, isTypedef = declSpec.storage == TokenKind.TYPEDEF)
					val firstDeclarator = Lexer.parseInitializer(parser, declarator)
					val list = mutableListOf(firstDeclarator)
					// Commas introduce further declarators, and the whole list must end with ';'.
					while (parser.currentKind == TokenKind.COMMA) {
						parser.advance()
						val nextDeclarator = Lexer.parseNextDeclarator(parser)
						Lexer.bindDeclarator(parser, nextDeclarator, isTypedef = declSpec.storage == TokenKind.TYPEDEF)
						list.add(nextDeclarator)
					}
					return parser.expectSemicolon(Declaration(declSpec, list))
				}
			}
		}

		/**
		 * Kotlin evaluates constructor arguments left to right, so each branch consumes its
		 * keyword first and then its parts in source order; reordering the arguments would change
		 * which tokens each part reads.
		 */
		fun parseSubStatement(parser: Parser): Stmt {
			return when (parser.currentKind) {
				TokenKind.IF -> {
					// The else is taken by the innermost if whose body has just been parsed.
					IfStmt(parser.consume(), Expressions.parseCondition(parser), parseSubStatement(parser), if (parser.currentKind == TokenKind.ELSE) {
						parser.advance()
						parseSubStatement(parser)
					} else null)
				}
				TokenKind.WHILE -> {
					WhileStmt(parser.consume(), Expressions.parseCondition(parser), parseSubStatement(parser))
				}
				TokenKind.SWITCH -> {
					// The switch expression is parsed without parentheses and must be followed by
					// ':'.
					SwitchStmt(parser.consume(), parser.expectAfter(Expressions.parse(parser, 0), TokenKind.COLON), parseSubStatement(parser))
				}
				TokenKind.CASE -> {
					CaseStmt(parser.expectAfter(parser.consume(), TokenKind.COLON), parseSubStatement(parser))
				}
				TokenKind.DO_LOOP -> {
					DoLoopStmt(parser.consume(), Expressions.parseCondition(parser), parseSubStatement(parser))
				}
				TokenKind.DO -> {
					// The body comes first, then the WHILE keyword, the condition and a closing
					// ';'.
					parser.expectSemicolon(DoWhileStmt(parser.consume(), parser.expectAfter(parseSubStatement(parser), TokenKind.WHILE), Expressions.parseCondition(parser)))
				}
				TokenKind.FOR -> {
					val scope = parser.scope
					// The loop gets its own scope, so a declaration in its first clause ends with
					// the loop.
					scope.enterScope()
					// parseSimple consumes its own ';'; the condition is optional up to ';' and
					// the step optional up to ')'.
					val forStmt = ForStmt(parser.expectAfter(parser.consume(), TokenKind.OPENING_PAREN),
						parseSimple(parser),
						parser.parseOptional({ Expressions.parse(parser, 0) }, TokenKind.SEMICOLON),
						parser.parseOptional({ Expressions.parse(parser, 0) }, TokenKind.CLOSING_PAREN),
						parseSubStatement(parser),
					)
					scope.exitScope()
					forStmt
				}
				TokenKind.BREAK -> {
					// A break must name an identifier.
					parser.expectSemicolon(BreakStmt(parser.consume(), parser.expect(TokenKind.IDENTIFIER)))
				}
				TokenKind.CONTINUE -> {
					parser.expectSemicolon(ContinueStmt(parser.consume()))
				}
				TokenKind.SEMICOLON -> {
					EmptyStmt(parser.consume())
				}
				TokenKind.RETURN -> {
					// The returned expression is optional and ends at ';'.
					ReturnStmt(parser.consume(), parser.parseOptional({ Expressions.parse(parser, 0) }, TokenKind.SEMICOLON))
				}
				TokenKind.THROW -> {
					parser.expectSemicolon(ThrowStmt(parser.consume(), Expressions.parse(parser, 0)))
				}
				// Each of these kinds hands the statement to Lexer.parseDeclaration.
				TokenKind.TYPEDEF,
				TokenKind.EXTERN,
				TokenKind.STATIC,
				TokenKind.AUTO,
				TokenKind.REGISTER,
				TokenKind.CONST_DECLARATOR,
				TokenKind.STRUCT,
				TokenKind.UNION,
				TokenKind.POINTER_DECL,
				TokenKind.CDECL_DECL,
				TokenKind.THISCALL_DECL,
				TokenKind.STDCALL_DECL,
				TokenKind.FASTCALL_DECL,
				TokenKind.PRETTY_DECL,
				TokenKind.VOLATILE_DECL,
				TokenKind.RESTRICT_DECL,
				TokenKind.ENUM,
				TokenKind.OPAQUE,
				TokenKind.ENABLED,
				TokenKind.DISABLED,
				TokenKind.ENUM_CLASS,
				TokenKind.ENUM_INTERFACE,
				TokenKind.PRIMITIVE -> Lexer.parseDeclaration(parser)
				TokenKind.OPENING_BRACE -> {
					val scope = parser.scope
					// The block's scope closes only after its closing brace has been consumed.
					scope.enterScope()
					val openBrace = parser.current
					parser.expect(TokenKind.OPENING_BRACE)
					val statements = if (parser.currentKind == TokenKind.CLOSING_BRACE) emptyList() else buildList {
						add(parseSubStatement(parser))
						while (parser.currentKind != TokenKind.CLOSING_BRACE) {
							add(parseSubStatement(parser))
						}
					}
					parser.expect(TokenKind.CLOSING_BRACE)
					val block = BlockStmt(openBrace, statements)
					scope.exitScope()
					block
				}
				TokenKind.IDENTIFIER -> {
					// An identifier followed by ':' is a label; otherwise Lexer.startsDeclaration
					// chooses between a declaration and an expression statement.
					if (parser.lookahead.type == TokenKind.COLON) LabelStmt(parser.expectAfter(parser.consume(), TokenKind.COLON), parseSubStatement(parser))
					else if (Lexer.startsDeclaration(parser, parser.current)) Lexer.parseDeclaration(parser)
					else parser.expectSemicolon(ExprStmt(Expressions.parse(parser, 0)))
				}
				else -> parser.expectSemicolon(ExprStmt(Expressions.parse(parser, 0)))
			}
		}

		/**
		 * Reads the first clause of a for loop: nothing, a declaration or an expression statement;
		 * null stands for an empty clause, whose ';' is still consumed.
		 */
		private fun parseSimple(parser: Parser): Stmt? {
			return when (parser.currentKind) {
				TokenKind.SEMICOLON -> {
					parser.expectSemicolon(null)
				}
				TokenKind.TYPEDEF,
				TokenKind.EXTERN,
				TokenKind.STATIC,
				TokenKind.AUTO,
				TokenKind.REGISTER,
				TokenKind.CONST_DECLARATOR,
				TokenKind.STRUCT,
				TokenKind.UNION,
				TokenKind.POINTER_DECL,
				TokenKind.CDECL_DECL,
				TokenKind.THISCALL_DECL,
				TokenKind.STDCALL_DECL,
				TokenKind.FASTCALL_DECL,
				TokenKind.PRETTY_DECL,
				TokenKind.VOLATILE_DECL,
				TokenKind.RESTRICT_DECL,
				TokenKind.ENUM,
				TokenKind.OPAQUE,
				TokenKind.ENABLED,
				TokenKind.DISABLED,
				TokenKind.ENUM_CLASS,
				TokenKind.ENUM_INTERFACE,
				TokenKind.PRIMITIVE -> Lexer.parseDeclaration(parser)
				TokenKind.IDENTIFIER -> if (Lexer.startsDeclaration(parser, parser.current)) Lexer.parseDeclaration(parser) else parser.expectSemicolon(ExprStmt(Expressions.parse(parser, 0)))
				else -> parser.expectSemicolon(ExprStmt(Expressions.parse(parser, 0)))
			}
		}
	}
}
