package parse.grammar;

import ast.Expr;
import lexer.Token;

public final class LeftAssociativeRule extends InfixRule {
    private final d.b.a.d_2 combiner;

    @Override
    public final Expr parse(Parser parser, Expr left, Token token) {
        return (Expr) this.combiner.a(left, token, Expressions.parse(parser, this.getPrecedence() - 1));
    }

    public LeftAssociativeRule(int precedence, d.b.a.d_2 combiner) {
        super(precedence);
        this.combiner = combiner;
    }
}
