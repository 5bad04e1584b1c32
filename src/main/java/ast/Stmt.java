/*
 * Empty abstract base for statement nodes; any children come from subclasses.
 */
package ast;

public abstract class Stmt extends Node {
}
