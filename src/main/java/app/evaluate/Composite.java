/*
 * Wraps a source statement with a body list; it prints as that statement and neither ends a block
 * nor names targets.
 */
package app.evaluate;

import java.util.List;

import ast.Stmt;

public final class Composite extends Instruction{

    final private Stmt head;
    final private List body;

    public Composite(Stmt head, List body) {
        this.head = head;
        this.body = body;
    }

    public String toString() {
        return this.head.toString();
    }

    public final List getBody() {
        return this.body;
    }
}
