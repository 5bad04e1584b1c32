/*
 * Turns a printf or scanf name into a format-call node and leaves any other name as a plain
 * identifier expression. Both calls follow the same steps: an opening parenthesis, a required
 * string literal as the format, zero or more comma-separated arguments, then a closing
 * parenthesis. The keyword token is copied with its type set to PRINTF or SCANF.
 */
package parse.grammar;

import ast.Expr;
import ast.IdentExpr;
import ast.PrintfExpr;
import ast.ScanfExpr;
import lexer.Token;
import lexer.TokenKind;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FormatCallRule extends PrimaryRule {
    public static final FormatCallRule INSTANCE = new FormatCallRule();

    @Override
    public final Expr parse(Parser parser, Token token) {
        String tag = token.getTag();
        Expr result;

        // A switch on a String matches by equals, so this compares the tag's content, unlike the
        // reference comparison in StructLayout.findMember.
        switch (tag) {
            case "printf":
                {
                    parser.expect(TokenKind.OPENING_PAREN);
                    Token keyword = token.withType(TokenKind.PRINTF);
                    Token format = parser.expect(TokenKind.STRING_LITERAL);
                    List args;
                    // For printf("%d", x), the format literal is consumed, a comma is seen, x is
                    // parsed, and no further comma follows, so args holds one expression. For
                    // printf("hi"), args is empty.
                    if (parser.getCurrentKind() == TokenKind.COMMA) {
                        parser.advance();
                        // Each argument is parsed at precedence 10 rather than 0, and the loop
                        // continues only while the token left after an argument is a comma.
                        Expr firstArg = Expressions.parse(parser, 10);
                        List parsedArgs = CollectionsKt.mutableListOf(firstArg);

                        while (parser.getCurrentKind() == TokenKind.COMMA) {
                            parser.advance();
                            parsedArgs.add(Expressions.parse(parser, 10));
                        }

                        args = parsedArgs;
                    } else {
                        args = CollectionsKt.emptyList();
                    }

                    result = new PrintfExpr(keyword, format, args);
                    // The node is built before the closing parenthesis is checked, so a missing
                    // parenthesis throws from expect.
                    parser.expect(TokenKind.CLOSING_PAREN);
                    return result;
                }
            case "scanf":
                {
                    parser.expect(TokenKind.OPENING_PAREN);
                    Token keyword = token.withType(TokenKind.SCANF);
                    Token format = parser.expect(TokenKind.STRING_LITERAL);
                    List args;
                    if (parser.getCurrentKind() == TokenKind.COMMA) {
                        parser.advance();
                        Expr firstArg = Expressions.parse(parser, 10);
                        List parsedArgs = CollectionsKt.mutableListOf(firstArg);

                        while (parser.getCurrentKind() == TokenKind.COMMA) {
                            parser.advance();
                            parsedArgs.add(Expressions.parse(parser, 10));
                        }

                        args = parsedArgs;
                    } else {
                        args = CollectionsKt.emptyList();
                    }

                    result = new ScanfExpr(keyword, format, args);
                    parser.expect(TokenKind.CLOSING_PAREN);
                    return result;
                }
            default:
                break;
        }

        // Any other tag becomes a plain identifier expression without consuming a token.
        return new IdentExpr(token);
    }

    private FormatCallRule() {
    }
}
