/*
 * Empty abstract base for declaration nodes; any children come from subclasses.
 */
package ast;

public abstract class Decl extends Node {
}
