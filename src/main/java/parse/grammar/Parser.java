/*
 * A token cursor for the parser. It keeps the previous, current and lookahead tokens plus the
 * current kind, reads one new token from the lexer on each advance, and owns the symbol table. The
 * constructor fills current and lookahead with two reads and seeds previous with an end-of-input
 * token, so error positions taken from previous exist before the first advance.
 */
package parse.grammar;

import errors.SyntaxException;
import kotlin.jvm.functions.Function0;
import app.evaluate.Bounds;
import lexer.Token;
import lexer.TokenKind;
import semantic.SymbolTable;

public final class Parser {
    private Token previous;
    private Token current;
    private TokenKind currentKind;
    private Token lookahead;
    private final SymbolTable scope;
    private final Lexer lexer;

    public final Token getPrevious() {
        return this.previous;
    }

    public final Token getCurrent() {
        return this.current;
    }

    public final TokenKind getCurrentKind() {
        return this.currentKind;
    }

    public final Token getLookahead() {
        return this.lookahead;
    }

    /**
     * Shifts the window one step: the old current becomes previous, the old lookahead becomes
     * current, and one fresh token is read.
     */
    public final TokenKind advance() {
        this.previous = this.current;
        this.current = this.lookahead;
        this.currentKind = this.current.getType();
        this.lookahead = Bounds.nextToken(this.lexer);
        return this.currentKind;
    }

    public final Token consume() {
        Token result = this.current;
        this.advance();
        return result;
    }

    public final Token expect(TokenKind kind) {
        if (this.currentKind != kind) {
            // The error is placed at the end of the previous token, not at the unexpected current
            // one.
            throw new SyntaxException(this.previous.endPosition(), "expected " + kind);
        } else {
            return this.consume();
        }
    }

    public final <T> T expectSemicolon(T result) {
        this.expect(TokenKind.SEMICOLON);
        return result;
    }

    public final <T> T expectAfter(T result, TokenKind terminator) {
        this.expect(terminator);
        return result;
    }

    public final Void illegalStart(String construct) {
        this.current.fail("illegal start of " + construct);

        throw null;
    }

    public final Void notImplemented(String feature) {
        this.current.fail(feature + " not implemented yet");

        throw null;
    }

    /**
     * If the current token is already the terminator, it is consumed and null is returned without
     * running the clause. Otherwise the clause's result is returned only after the terminator is
     * matched.
     */
    public final <T> T parseOptional(Function0<? extends T> clause, TokenKind terminator) {
        if (this.currentKind == terminator) {
            this.advance();
            return null;
        } else {
            T result = clause.invoke();
            this.expect(terminator);
            return result;
        }
    }

    public final SymbolTable getScope() {
        return this.scope;
    }

    public Parser(Lexer lexer) {
        this.lexer = lexer;
        this.previous = new Token(TokenKind.END_OF_INPUT, 0, "", "");
        this.current = Bounds.nextToken(this.lexer);
        this.currentKind = this.current.getType();
        this.lookahead = Bounds.nextToken(this.lexer);
        this.scope = new SymbolTable();
    }
}
