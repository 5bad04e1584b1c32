package parse.grammar;

import ast.Expr;
import lexer.Token;
import kotlin.jvm.functions.Function3;

public final class BinaryRule extends InfixRule {
    private final Function3 combiner;

    @Override
    public final Expr parse(Parser parser, Expr left, Token token) {
        // The right operand is parsed with this rule's own precedence. RightAssociativeRule passes
        // one less, which is the only difference.
        return (Expr) this.combiner.invoke(left, token, Expressions.parse(parser, this.getPrecedence()));
    }

    public BinaryRule(int precedence, Function3 combiner) {
        super(precedence);
        this.combiner = combiner;
    }
}
