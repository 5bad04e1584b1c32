/*
 * Builds a pointer-member node at precedence 150 from the left operand, the operator token and a
 * required identifier naming the member.
 */
package parse.grammar;

import ast.Expr;
import ast.PointerMemberExpr;
import lexer.Token;
import lexer.TokenKind;

public final class PointerMemberRule extends InfixRule {
    public static final PointerMemberRule INSTANCE = new PointerMemberRule();

    @Override
    public final Expr parse(Parser parser, Expr left, Token token) {
        return new PointerMemberExpr(left, token, parser.expect(TokenKind.IDENTIFIER));
    }

    private PointerMemberRule() {
        super(150);
    }
}
