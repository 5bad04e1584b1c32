/*
 * Parses C expressions with a table-driven Pratt loop. PRIMARY maps a token kind to the rule that
 * starts an operand and INFIX maps a kind to the rule that extends one, and the static block fills
 * both tables once. parse consumes the first token and hands it to its primary rule, then passes
 * the growing left expression to infix rules for as long as their precedence is above the
 * requested level. Rules call parse again with a level of their own, and that level decides how
 * operators group.
 */
package parse.grammar;

import ast.AddExpr;
import ast.AndExpr;
import ast.ArrayAccessExpr;
import ast.CallExpr;
import ast.ConditionalExpr;
import ast.DivExpr;
import ast.EqExpr;
import ast.Expr;
import ast.GreaterExpr;
import ast.LessExpr;
import ast.LiteralExpr;
import ast.MemberAccessExpr;
import ast.ModExpr;
import ast.MulExpr;
import ast.OrExpr;
import ast.SubExpr;
import ast.XorExpr;
import lexer.Token;
import lexer.TokenKind;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import kotlin.jvm.functions.Function3;

/**
 * The Pratt parser of expressions. A primary rule starts an expression by the kind of its first
 * token; an infix rule continues it while its precedence is above the level asked for. The levels
 * are C's: postfix 150, prefix operands 140, * / % 130, + - 120, relations 100, equality 90,
 * & 80, ^ 70, | 60, ?: 30. A comma is no operator, so every level stops before one.
 */
public final class Expressions {
    private static final EnumMap<TokenKind, PrimaryRule> PRIMARY = new EnumMap<>(TokenKind.class);
    private static final EnumMap<TokenKind, InfixRule> INFIX = new EnumMap<>(TokenKind.class);

    public static Expr parse(Parser parser, int precedence) {
        // A kind with no primary rule, such as ')' or ';' where an operand is due, is reported
        // through illegalStart.
        PrimaryRule primary = PRIMARY.get(parser.getCurrentKind());
        if (primary == null) {
            parser.illegalStart("expression");
            // throw null raises a NullPointerException, so if illegalStart ever returns, the
            // method still never goes on with a null rule.
            throw null;
        }

        Expr left = primary.parse(parser, parser.consume());
        InfixRule infix;
        // A rule applies only when its precedence is strictly above the level asked for: a caller
        // passing 120 stops at '+' or '-' (120) but still takes '*' (130). A comma has no INFIX
        // entry, so it always ends the loop.
        while ((infix = INFIX.get(parser.getCurrentKind())) != null && precedence < infix.getPrecedence()) {
            left = infix.parse(parser, left, parser.consume());
        }

        return left;
    }

    /**
     * An expression in parentheses.
     */
    public static Expr parseCondition(Parser parser) {
        // The inner expression is parsed at level 0, so any operator, including ?:, may appear
        // before the required ')'.
        parser.expect(TokenKind.OPENING_PAREN);
        return parser.expectAfter(parse(parser, 0), TokenKind.CLOSING_PAREN);
    }

    /**
     * Each kind gets its own BinaryRule with the same precedence and combiner, so LESS and
     * LESS_EQUAL both build a LessExpr; the combiner also receives the operator token.
     */
    private static void binary(int precedence, Function3<Expr, Token, Expr, Expr> combiner, TokenKind... kinds) {
        for (TokenKind kind : kinds) {
            INFIX.put(kind, new BinaryRule(precedence, combiner));
        }
    }

    private Expressions() {
    }

    /**
     * Wraps the consumed token unchanged; it is registered only for number and char literals.
     */
    private static final class LiteralRule extends PrimaryRule {
        @Override
        public Expr parse(Parser parser, Token token) {
            return new LiteralExpr(token);
        }
    }

    private static final class CallRule extends InfixRule {
        @Override
        public Expr parse(Parser parser, Expr left, Token token) {
            // A ')' right after '(' means no arguments. Otherwise each argument is parsed at level
            // 0 and the arguments are split on commas, which parse never consumes. A comma just
            // before ')' fails, because parse then meets ')' and finds no primary rule for it.
            List<Expr> args = new ArrayList<>();
            if (parser.getCurrentKind() != TokenKind.CLOSING_PAREN) {
                args.add(Expressions.parse(parser, 0));
                while (parser.getCurrentKind() == TokenKind.COMMA) {
                    parser.advance();
                    args.add(Expressions.parse(parser, 0));
                }
            }

            parser.expect(TokenKind.CLOSING_PAREN);
            return new CallExpr(left, args);
        }

        CallRule() {
            // At 150, postfix rules outrank every other level, so f(x)[i].m chains from left to
            // right.
            super(150);
        }
    }

    private static final class IndexRule extends InfixRule {
        @Override
        public Expr parse(Parser parser, Expr left, Token token) {
            // The index is a full level-0 expression that must be followed by ']'; the '[' token
            // is kept in the node.
            return new ArrayAccessExpr(left, token, parser.expectAfter(Expressions.parse(parser, 0), TokenKind.CLOSING_BRACKET));
        }

        IndexRule() {
            super(150);
        }
    }

    private static final class MemberRule extends InfixRule {
        @Override
        public Expr parse(Parser parser, Expr left, Token token) {
            // Only an identifier may follow the '.'.
            return new MemberAccessExpr(left, token, parser.expect(TokenKind.IDENTIFIER));
        }

        MemberRule() {
            super(150);
        }
    }

    // The middle operand is a full expression; the last one is parsed one level lower, so a ?: in
    // it groups to the right.
    private static final class ConditionalRule extends InfixRule {
        @Override
        public Expr parse(Parser parser, Expr left, Token token) {
            Expr then = Expressions.parse(parser, 0);
            Token separator = parser.expect(TokenKind.COLON);
            // For a ? b : c ? d : e, the last operand is parsed at level 29, and the second '?'
            // (30) is still above it, which gives a ? b : (c ? d : e).
            return new ConditionalExpr(left, token, then, separator, Expressions.parse(parser, this.getPrecedence() - 1));
        }

        ConditionalRule() {
            super(30);
        }
    }

    static {
        // Every identifier starts through FormatCallRule, not only printf and scanf.
        PRIMARY.put(TokenKind.IDENTIFIER, FormatCallRule.INSTANCE);
        PRIMARY.put(TokenKind.OPENING_PAREN, CastRule.INSTANCE);
        PRIMARY.put(TokenKind.SIZEOF, SizeofRule.INSTANCE);
        PRIMARY.put(TokenKind.NUMBER_LITERAL, new LiteralRule());
        PRIMARY.put(TokenKind.CHAR_LITERAL, new LiteralRule());
        // Several of these tokens are in both tables: at the start of an operand they act through
        // PrefixRule, and after one they act through their INFIX entry, because parse looks in
        // PRIMARY only for the first token.
        for (TokenKind kind : new TokenKind[]{TokenKind.PLUS, TokenKind.HYPHEN, TokenKind.BANG, TokenKind.TILDE,
                TokenKind.ASTERISK, TokenKind.AMPERSAND, TokenKind.PLUS_PLUS, TokenKind.HYPHEN_HYPHEN}) {
            PRIMARY.put(kind, PrefixRule.INSTANCE);
        }

        // Together with '.', '[' and '(', the ++, -- and -> rules make up the postfix operators.
        INFIX.put(TokenKind.PLUS_PLUS, PostfixRule.INSTANCE);
        INFIX.put(TokenKind.HYPHEN_HYPHEN, PostfixRule.INSTANCE);
        INFIX.put(TokenKind.ARROW, PointerMemberRule.INSTANCE);
        INFIX.put(TokenKind.DOT, new MemberRule());
        INFIX.put(TokenKind.OPENING_BRACKET, new IndexRule());
        INFIX.put(TokenKind.OPENING_PAREN, new CallRule());
        binary(130, MulExpr::new, TokenKind.ASTERISK);
        binary(130, DivExpr::new, TokenKind.SLASH);
        binary(130, ModExpr::new, TokenKind.PERCENT);
        binary(120, AddExpr::new, TokenKind.PLUS);
        binary(120, SubExpr::new, TokenKind.HYPHEN);
        binary(100, LessExpr::new, TokenKind.LESS, TokenKind.LESS_EQUAL);
        binary(100, GreaterExpr::new, TokenKind.GREATER, TokenKind.GREATER_EQUAL);
        binary(90, EqExpr::new, TokenKind.EQUAL, TokenKind.NOT_EQUAL);
        binary(80, AndExpr::new, TokenKind.AMPERSAND);
        binary(70, XorExpr::new, TokenKind.CARET);
        binary(60, OrExpr::new, TokenKind.PIPE);
        INFIX.put(TokenKind.QUESTION, new ConditionalRule());
    }
}
