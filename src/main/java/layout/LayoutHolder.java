/*
 * Holds one DeclarationParser over Chars.INSTANCE, built at class load and shared through
 * getLayout.
 */
package layout;

import parse.grammar.DeclarationParser;

public final class LayoutHolder {
    private static final DeclarationParser LAYOUT = new DeclarationParser(Chars.INSTANCE);

    public static final DeclarationParser getLayout() {
        return LAYOUT;
    }
}
