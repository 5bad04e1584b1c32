/*
 * Handles unary prefix operators. It parses the operand at precedence 140 first, then chooses the
 * node type from the operator token's kind.
 */
package parse.grammar;

import ast.AddrOfExpr;
import ast.BitNotExpr;
import ast.DerefExpr;
import ast.Expr;
import ast.NegateExpr;
import ast.NotExpr;
import ast.PrefixExpr;
import frontend.ast.UnaryPlusExpr;
import lexer.Token;
import lexer.TokenKind;

public final class PrefixRule extends PrimaryRule {
    public static final PrefixRule INSTANCE = new PrefixRule();

    @Override
    public final Expr parse(Parser parser, Token token) {
        // The operand is parsed at 140, below the 150 that PostfixRule and PointerMemberRule
        // carry.
        Expr operand = Expressions.parse(parser, 140);
        TokenKind kind = token.getType();
        switch (kind) {
            // Increment and decrement share PrefixExpr, which keeps the operator token.
            case PLUS_PLUS:
            case HYPHEN_HYPHEN:
                return new PrefixExpr(token, operand);
            case AMPERSAND:
                return new AddrOfExpr(token, operand);
            case ASTERISK:
                return new DerefExpr(token, operand);
            case PLUS:
                return new UnaryPlusExpr(token, operand);
            case HYPHEN:
                return new NegateExpr(token, operand);
            case TILDE:
                return new BitNotExpr(token, operand);
            case BANG:
                return new NotExpr(token, operand);
            default:
                // Kinds without a case here throw an IllegalStateException that names the token.
                throw new IllegalStateException("no parse for " + token);
        }
    }

    private PrefixRule() {
    }
}
