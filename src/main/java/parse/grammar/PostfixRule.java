/*
 * Wraps the left operand and its operator token into a postfix node at precedence 150, reading no
 * further tokens.
 */
package parse.grammar;

import ast.Expr;
import ast.PostfixExpr;
import lexer.Token;

public final class PostfixRule extends InfixRule {
    public static final PostfixRule INSTANCE = new PostfixRule();

    @Override
    public final Expr parse(Parser parser, Expr left, Token token) {
        return new PostfixExpr(left, token);
    }

    private PostfixRule() {
        super(150);
    }
}
