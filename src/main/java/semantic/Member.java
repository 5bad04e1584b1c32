/*
 * Pairs a name token with a layout. Both are fixed at construction and only read afterwards.
 */
package semantic;

import layout.Layout;
import lexer.Token;

/**
 * A named thing with a layout: a struct member or the symbol an identifier refers to.
 */
public final class Member {
    private final Token name;
    private final Layout layout;

    public Token getName() {
        return name;
    }

    public Layout getLayout() {
        return layout;
    }

    public Member(Token name, Layout layout) {
        this.name = name;
        this.layout = layout;
    }
}
