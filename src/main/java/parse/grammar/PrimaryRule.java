/*
 * Base for rules that start an expression from the token just read, with no left operand.
 */
package parse.grammar;

import ast.Expr;
import lexer.Token;

public abstract class PrimaryRule {
    public abstract Expr parse(Parser parser, Token token);
}
