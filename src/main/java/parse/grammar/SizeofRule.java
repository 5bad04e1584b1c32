/*
 * Parses sizeof. It builds either a type-form node from declaration specifiers and an abstract
 * declarator between parentheses, or an expression-form node over an operand parsed at precedence
 * 140.
 */
package parse.grammar;

import ast.Expr;
import ast.SizeofExpr;
import frontend.ast.SizeofTypeExpr;
import lexer.Token;
import lexer.TokenKind;

public final class SizeofRule extends PrimaryRule {
    public static final SizeofRule INSTANCE = new SizeofRule();

    // A parenthesized type name takes the type form, anything else an operand expression.
    @Override
    public final Expr parse(Parser parser, Token token) {
        // The lookahead token is tested without being consumed, so when it is not a type name the
        // opening parenthesis stays in place for the operand parse.
        if (parser.getCurrentKind() == TokenKind.OPENING_PAREN && Lexer.isTypeName(parser, parser.getLookahead())) {
            parser.expect(TokenKind.OPENING_PAREN);
            SizeofTypeExpr result = new SizeofTypeExpr(token, Lexer.parseDeclSpec(parser), Lexer.parseAbstractDeclarator(parser));
            parser.expect(TokenKind.CLOSING_PAREN);
            return result;
        } else {
            return new SizeofExpr(token, Expressions.parse(parser, 140));
        }
    }

    private SizeofRule() {
    }
}
