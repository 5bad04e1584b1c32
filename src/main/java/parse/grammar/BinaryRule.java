package parse.grammar;

import ast.Expr;
import lexer.Token;

public final class BinaryRule extends InfixRule {
    private final d.b.a.d_2 combiner;

    @Override
    public final Expr parse(Parser parser, Expr left, Token token) {
        // The right operand is parsed with this rule's own precedence. LeftAssociativeRule passes
        // one less, which is the only difference.
        return (Expr) this.combiner.a(left, token, Expressions.parse(parser, this.getPrecedence()));
    }

    public BinaryRule(int precedence, d.b.a.d_2 combiner) {
        super(precedence);
        this.combiner = combiner;
    }
}
