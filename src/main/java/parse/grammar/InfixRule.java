/*
 * Base for rules that continue an expression from an already parsed left operand and its operator
 * token. Each rule has a fixed precedence.
 */
package parse.grammar;

import ast.Expr;
import lexer.Token;

public abstract class InfixRule {
    private final int precedence;

    public abstract Expr parse(Parser parser, Expr left, Token token);

    public final int getPrecedence() {
        return this.precedence;
    }

    public InfixRule(int precedence) {
        this.precedence = precedence;
    }
}
