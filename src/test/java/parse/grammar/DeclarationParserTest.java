/*
 * Tests the Kotlin parser from Java by turning each parse tree into a compact string of node class
 * names. With that string it checks statement forms, operator precedence and grouping, error
 * messages with their offsets, redeclaration checks and completion candidates. Errors surface as
 * SyntaxException, which carries a position and, for redeclarations, the position of the earlier
 * declaration.
 */
package parse.grammar;

import static org.junit.jupiter.api.Assertions.*;

import ast.Node;
import errors.SyntaxException;
import java.util.List;
import kotlin.Unit;
import org.junit.jupiter.api.Test;

class DeclarationParserTest {

    static Node parse(String text) {
        return DeclarationParser.Companion.parseProgram(new Parser(new Lexer(text)));
    }

    // Class names in walk order, each node's children in parentheses.
    static String shape(Node node) {
        StringBuilder out = new StringBuilder();
        // visitChildren calls the first function on entering a node and the second on leaving it.
        // Both must return Unit because they stand in for Kotlin functions.
        node.visitChildren(n -> {
            out.append(n.getClass().getSimpleName()).append('(');
            return Unit.INSTANCE;
        }, n -> {
            out.append(')');
            return Unit.INSTANCE;
        });
        // Leaves lose their empty parentheses, and Expr and Stmt are cut from the names, so an
        // expression statement shows as bare parentheses around its expression.
        return out.toString().replace("()", "").replace("Expr", "").replace("Stmt", "");
    }

    static String body(String statements) {
        String s = shape(parse("int f() { " + statements + " }"));
        // Wraps the statements in int f() and strips the function's fixed prefix and its final
        // parenthesis, leaving only the shapes of the body's statements.
        return s.substring("FunctionDef(Declarator(ParameterList)".length(), s.length() - 1);
    }

    static void fails(String text, int position, String message) {
        SyntaxException e = assertThrows(SyntaxException.class, () -> parse(text));
        assertEquals(message, e.getMessage());
        assertEquals(position, e.getPosition());
    }

    @Test
    void everyStatementForm() {
        // One program uses every statement form: switch with a colon, loop, a labelled break,
        // throw, printf and scanf, plus a typedef name used as a parameter type.
        String program = "typedef int T; struct s { int x; } v; int g(int a, T);\n"
                + "int main() {\n"
                + "  int i = 0, n; T t; ;\n"
                + "  if (i < n) {} else continue;\n"
                + "  while (i) {}\n"
                + "  switch i: { case: i; }\n"
                + "  loop (i) {}\n"
                + "  do {} while (i);\n"
                + "  for (int j = 0; ; j++) break out;\n"
                + "  out: return i;\n"
                + "  return;\n"
                + "  throw 1;\n"
                + "  printf(\"%d %d\", i, 'c'); scanf(\"%d\", &i);\n"
                + "}";
        assertEquals("Declaration(Declarator)Declaration(Declarator)"
                + "Declaration(Declarator(ParameterList(Declaration(Declarator)Declaration(Declarator))))"
                + "FunctionDef(Declarator(ParameterList)"
                + "Declaration(Declarator(DeclInit(Literal))Declarator)Declaration(Declarator)Empty"
                + "If(Less(IdentIdent)BlockContinue)While(IdentBlock)Switch(IdentBlock(Case((Ident))))"
                + "DoLoop(IdentBlock)DoWhile(BlockIdent)For(Declaration(Declarator(DeclInit(Literal)))Postfix(Ident)Break)"
                + "Label(Return(Ident))ReturnThrow(Literal)(Printf(IdentLiteral))(Scanf(AddrOf(Ident))))",
                shape(parse(program)));
    }

    @Test
    void operatorsBindAndGroupAsInC() {
        // Subtraction groups to the left, and precedence climbs from | through ^, &, ==, < to +.
        // != and >= appear as Eq and Greater nodes, and ?: groups to the right.
        assertEquals("(Sub(Sub(IdentIdent)Mul(IdentIdent)))", body("a - b - c * d;"));
        assertEquals("(Or(IdentXor(IdentAnd(IdentEq(IdentLess(IdentAdd(IdentIdent)))))))", body("a | b ^ c & d == e < f + g;"));
        assertEquals("(Eq(Eq(IdentIdent)Greater(IdentIdent)))", body("a != b == c >= d;"));
        assertEquals("(Conditional(IdentIdentConditional(IdentIdentIdent)))", body("a ? b : c ? d : e;"));
        // Postfix operators bind tighter than unary minus. sizeof with a parenthesized type gives
        // SizeofType, while sizeof x wraps the expression.
        assertEquals("(Mul(Negate(Postfix(ArrayAccess(Call(MemberAccess(PointerMember(Ident))Literal)Literal)))Deref(Prefix(Ident))))",
                body("-p->m.f(1)[2]++ * *++q;"));
        assertEquals("(Add(Add(SizeofTypeSizeof(Ident))Mod(UnaryPlus(Ident)BitNot(Not(Ident)))))", body("sizeof (int *) + sizeof x + +a % ~!b;"));
        assertEquals("(Div(Printf(Add(IdentIdent)Ident)Ident))", body("(printf(\"%d\", a + b, c)) / d;"));
    }

    @Test
    void syntaxErrors() {
        // Parse errors are reported at the token where parsing stopped, such as 16 for the ';'
        // after printf and 15 for the ';' after break, which must be followed by a label. Lexer
        // errors point at the start of the bad comment, string or character.
        fails("", 0, "expected identifier");
        fails("int x", 5, "expected ;");
        fails("int f() { 1 + ; }", 14, "illegal start of expression");
        fails("int f() { printf; }", 16, "expected (");
        fails("int f() { break; }", 15, "expected identifier");
        fails("int f() { (int) x; }", 14, "casting not implemented yet");
        fails("int x; // note\n @", 16, "illegal character '@'");
        fails("int x; /* open", 7, "unterminated comment");
        fails("int f() { printf(\"abc); }", 17, "unterminated string");
        fails("int f() { 'a; }", 10, "unterminated character");
    }

    @Test
    void redeclarationPointsAtTheFirst() {
        // The inner block's a may shadow the parameter, but the body's own a at 37 clashes with
        // the parameter at 10. Repeated global variables, and a prototype followed by a
        // definition, are accepted.
        SyntaxException e = assertThrows(SyntaxException.class, () -> parse("int f(int a) { int b; { int a; } int a; }"));
        assertEquals(37, e.getPosition());
        assertEquals(10, e.getAlternativePosition());
        assertEquals("redeclaration of a (click here to alternate)", e.getMessage());
        fails("typedef int a; int a;", 19, "redeclaration of a (click here to alternate)");
        assertDoesNotThrow(() -> parse("int a; int a; int f(); int f() {}"));
    }

    @Test
    void completion() {
        // parseTopLevel returns the remaining characters of names that extend the identifier at
        // the end of the text. The two-name result is sorted because its order is not fixed, and
        // zy, declared inside f, is not offered inside g.
        assertEquals(List.of("nt"), DeclarationParser.Companion.parseTopLevel("int count; int main(int counter) { cou"));
        assertEquals(List.of("b", "c"), DeclarationParser.Companion.parseTopLevel("int ab, ac; int f() { a").stream().sorted().toList());
        assertEquals(List.of(), DeclarationParser.Companion.parseTopLevel("int ab; int f() { int zy; } int g() { z"));
    }
}
