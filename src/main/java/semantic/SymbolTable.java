/*
 * Keeps a stack of scopes, each mapping a name's tag to its Symbol. The constructor pushes the
 * file scope, and enterScope, exitScope and reenterScope push and pop inner ones as a parser walks
 * blocks. declare always writes into the innermost scope, while isTypeName and collectIdentifiers
 * search outward from it, so an inner declaration shadows an outer one. exitScope must pair with
 * an earlier enterScope or reenterScope.
 */
package semantic;

import ast.Symbol;
import lexer.Token;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import layout.Layout;

/**
 * Nested scopes of declared names, the file scope at the bottom.
 */
public final class SymbolTable {
    /**
     * The flag of a typedef name.
     */
    public static final int TYPE_NAME = 1;

    /**
     * The last element is the innermost scope and index 0 the file scope.
     */
    private final ArrayList<LinkedHashMap<String, Symbol>> scopes = new ArrayList<>();
    /**
     * Only the most recently exited scope is held. A second exitScope replaces it and reenterScope
     * clears it, so it can be pushed back at most once.
     */
    private LinkedHashMap<String, Symbol> lastLeft;

    public final void enterScope() {
        this.scopes.add(new LinkedHashMap<>());
    }

    public final void exitScope() {
        this.lastLeft = this.scopes.remove(this.scopes.size() - 1);
    }

    /**
     * Enters the scope left last once more: a function body shares the scope of the parameters
     * that its declarator has just declared.
     */
    public final void reenterScope() {
        // If no scope is held, a fresh empty one is pushed instead.
        this.scopes.add(this.lastLeft != null ? this.lastLeft : new LinkedHashMap<>());
        this.lastLeft = null;
    }

    /**
     * A name may be declared again only at file scope, and only when neither declaration is a
     * typedef; otherwise this fails at name, with the first declaration as the alternative.
     */
    public final Symbol declare(Token name, Layout layout, int flags) {
        LinkedHashMap<String, Symbol> scope = this.scopes.get(this.scopes.size() - 1);
        Symbol first = scope.get(name.getTag());
        // At file scope, int x; int x; passes because neither carries TYPE_NAME. A typedef meeting
        // an earlier x, or any repeat inside a block where scopes.size() > 1, reports the error.
        if (first != null && (this.scopes.size() > 1 || ((first.getFlags() | flags) & TYPE_NAME) != 0)) {
            name.failWithAlternative("redeclaration of " + name, first.getName());
        }

        Symbol declaration = new Symbol(name, layout, flags);
        scope.put(name.getTag(), declaration);
        return declaration;
    }

    /**
     * Whether the innermost declaration of name is a typedef.
     */
    public final boolean isTypeName(String name) {
        // Stops at the first scope holding the name, so a variable in a block hides an outer
        // typedef of that name. A name declared nowhere is not a type.
        for (int i = this.scopes.size() - 1; i >= 0; i--) {
            Symbol declaration = this.scopes.get(i).get(name);
            if (declaration != null) {
                return (declaration.getFlags() & TYPE_NAME) != 0;
            }
        }

        return false;
    }

    /**
     * Passes every visible name to callback once, innermost scope first.
     */
    public final void collectIdentifiers(Function1<? super String, Unit> callback) {
        // seen drops names already passed from an inner scope, so a shadowed outer name is
        // reported once. Within a scope, LinkedHashMap yields declaration order.
        HashSet<String> seen = new HashSet<>();
        for (int i = this.scopes.size() - 1; i >= 0; i--) {
            for (String name : this.scopes.get(i).keySet()) {
                if (seen.add(name)) {
                    callback.invoke(name);
                }
            }
        }
    }

    public SymbolTable() {
        // Pushes the file scope, so declare has somewhere to write before any enterScope.
        this.enterScope();
    }
}
