package parse.grammar;

import ast.DeclSpec;
import ast.Expr;
import lexer.Token;
import lexer.TokenKind;

public final class CastRule extends PrimaryRule {
    public static final CastRule INSTANCE;

    @Override
    public final Expr parse(Parser parser, Token token) {
        DeclSpec type;
        // Reached after '('. Any type specifier means a cast, which is rejected. Otherwise a full
        // expression at precedence 0 must be followed by ')'.
        if (!(type = Lexer.parseDeclSpec(parser)).getSpecifiers().isEmpty()) {
            parser.notImplemented("casting");
            throw null;
        } else {
            return (Expr) parser.expectAfter(Expressions.parse(parser, 0), TokenKind.CLOSING_PAREN);
        }
    }

    private CastRule() {
    }

    static {
        CastRule rule = new CastRule();
        INSTANCE = rule;
    }
}
