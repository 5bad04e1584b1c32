/*
 * Parses small C sources into a TranslationUnit. It checks the list of top-level declarations, the
 * list of declared names, and the order in which acceptPair calls its before and after callbacks.
 */
package ast;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.jupiter.api.Test;
import parse.grammar.DeclarationParser;
import parse.grammar.Lexer;
import parse.grammar.Parser;

class TranslationUnitTest {

    static TranslationUnit parse(String text) {
        return DeclarationParser.Companion.parseProgram(new Parser(new Lexer(text)));
    }

    @Test
    void listsHoldTopLevelDeclarationsAndDeclaredNames() {
        TranslationUnit unit = parse("int x, y; int f(int a) { int b; return a; }");
        assertEquals(List.of(Declaration.class, FunctionDef.class),
                unit.getTopLevelDecls().stream().map(Object::getClass).toList());
        // Names come in the order they are declared, parameters before the function's own name: a
        // is listed before f, then the body's b.
        assertEquals("[x, y, a, f, b]", unit.getTrackedNodes().toString());
    }

    @Test
    void acceptPairCallsFirstBeforeAndSecondAfterTheChildren() {
        List<String> calls = new ArrayList<>();
        parse("int f() { return 1 + 2; }").acceptPair(n -> {
            calls.add("+" + n);
            return Unit.INSTANCE;
        }, n -> {
            calls.add("-" + n);
            return Unit.INSTANCE;
        });
        // Every node's before call precedes its children's and its after call follows them.
        // Expression nodes print with their unresolved type, so the + node is entered before 1 and
        // 2 and left after them.
        assertEquals(List.of("+translation unit", "+f", "+f", "+(", "-(", "-f", "+return", "++ : unresolved ",
                "+1 : unresolved ", "-1 : unresolved ", "+2 : unresolved ", "-2 : unresolved ", "-+ : unresolved ",
                "-return", "-f", "-translation unit"), calls);
    }
}
