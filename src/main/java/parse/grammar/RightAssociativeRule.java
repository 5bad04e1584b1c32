/*
 * Combines a left operand, the operator token and a freshly parsed right operand into one
 * expression through the supplied combiner.
 */
package parse.grammar;

import ast.Expr;
import lexer.Token;
import kotlin.jvm.functions.Function3;

public final class RightAssociativeRule extends InfixRule {
    private final Function3 combiner;

    @Override
    public final Expr parse(Parser parser, Expr left, Token token) {
        // Parsing the right side one below this rule's precedence lets it take in another operator
        // of the same precedence, so a chain groups to the right.
        return (Expr) this.combiner.invoke(left, token, Expressions.parse(parser, this.getPrecedence() - 1));
    }

    public RightAssociativeRule(int precedence, Function3 combiner) {
        super(precedence);
        this.combiner = combiner;
    }
}
