/*
 * Lists every token kind with its spelling, which toString returns, so a kind doubles as display
 * text and as a lookup key. Declaration order carries meaning: the kinds before PRINTF form the
 * keyword list built by the static block, the token classes end at END_OF_INPUT, and every kind
 * after END_OF_INPUT is an operator or punctuation that Lexer finds by spelling.
 */
package lexer;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword kinds come first, so their ordinals stay below 64 and fit in a TokenSet.
 */
public enum TokenKind {
    IF("if"),
    ELSE("else"),
    WHILE("while"),
    DO("do"),
    DO_LOOP("loop"),
    FOR("for"),
    SWITCH("switch"),
    CASE("case"),
    BREAK("break"),
    CONTINUE("continue"),
    RETURN("return"),
    THROW("throw"),
    SIZEOF("sizeof"),
    TYPEDEF("typedef"),
    EXTERN("extern"),
    STATIC("static"),
    AUTO("auto"),
    REGISTER("register"),
    CONST_DECLARATOR("const"),
    VOLATILE_DECL("volatile"),
    RESTRICT_DECL("restrict"),
    STRUCT("struct"),
    UNION("union"),
    ENUM("enum"),
    POINTER_DECL("pointer"),
    CDECL_DECL("__cdecl"),
    THISCALL_DECL("__thiscall"),
    STDCALL_DECL("__stdcall"),
    FASTCALL_DECL("__fastcall"),
    PRETTY_DECL("pretty"),
    OPAQUE("opaque"),
    ENABLED("enabled"),
    DISABLED("disabled"),
    ENUM_CLASS("class"),
    ENUM_INTERFACE("interface"),

    // Not keywords: FormatCallRule gives identifiers named printf and scanf these kinds.
    PRINTF("printf"),
    SCANF("scanf"),

    // Token classes.
    IDENTIFIER("identifier"),
    PRIMITIVE("primitive"),
    NUMBER_LITERAL("number literal"),
    CHAR_LITERAL("char literal"),
    STRING_LITERAL("string literal"),
    END_OF_INPUT("end of input"),

    OPENING_PAREN("("),
    CLOSING_PAREN(")"),
    OPENING_BRACE("{"),
    CLOSING_BRACE("}"),
    OPENING_BRACKET("["),
    CLOSING_BRACKET("]"),
    SEMICOLON(";"),
    COMMA(","),
    COLON(":"),
    QUESTION("?"),
    DOT("."),
    ARROW("->"),
    ASSIGN("="),
    PLUS_PLUS("++"),
    HYPHEN_HYPHEN("--"),
    PLUS("+"),
    HYPHEN("-"),
    ASTERISK("*"),
    SLASH("/"),
    PERCENT("%"),
    AMPERSAND("&"),
    PIPE("|"),
    CARET("^"),
    TILDE("~"),
    BANG("!"),
    LESS_LESS("<<"),
    GREATER_GREATER(">>"),
    LESS_EQUAL("<="),
    GREATER_EQUAL(">="),
    EQUAL("=="),
    NOT_EQUAL("!="),
    LESS("<"),
    GREATER(">");

    /**
     * getKeywords returns this list itself, not a copy.
     */
    private static final List<TokenKind> KEYWORDS = new ArrayList<>();

    private final String spelling;

    TokenKind(String spelling) {
        this.spelling = spelling;
    }

    /**
     * The kinds the lexer finds by their spelling.
     */
    public static List<TokenKind> getKeywords() {
        return KEYWORDS;
    }

    @Override
    public String toString() {
        return this.spelling;
    }

    static {
        // values() follows declaration order, so stopping at PRINTF collects exactly the 35 kinds
        // from IF to ENUM_INTERFACE; moving a constant across PRINTF changes the keyword set.
        for (TokenKind kind : values()) {
            if (kind == PRINTF) {
                break;
            }
            KEYWORDS.add(kind);
        }
    }
}
