/*
 * Handles a parenthesized construct. When declaration specifiers follow, it reports casting as not
 * implemented. Otherwise it parses a whole expression at precedence 0 and requires a closing
 * parenthesis.
 */
package parse.grammar;

import ast.Expr;
import lexer.Token;
import lexer.TokenKind;

public final class CastRule extends PrimaryRule {
    public static final CastRule INSTANCE = new CastRule();

    @Override
    public final Expr parse(Parser parser, Token token) {
        if (!Lexer.parseDeclSpec(parser).getSpecifiers().isEmpty()) {
            parser.notImplemented("casting");
            throw null;
        } else {
            return parser.expectAfter(Expressions.parse(parser, 0), TokenKind.CLOSING_PAREN);
        }
    }

    private CastRule() {
    }
}
