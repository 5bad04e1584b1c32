package parse.grammar;

import ast.Expr;
import ast.PostfixExpr;
import lexer.Token;

public final class PostfixRule extends InfixRule {
    public static final PostfixRule INSTANCE;

    @Override
    public final Expr parse(Parser parser, Expr left, Token token) {
        // Takes no operand; the operator token alone finishes the node, at precedence 150.
        return (Expr) (new PostfixExpr(left, token));
    }

    private PostfixRule() {
        super(150);
    }

    static {
        PostfixRule rule = new PostfixRule();
        INSTANCE = rule;
    }
}
