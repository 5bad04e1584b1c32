package ast;

/**
 * A declaration or function definition that can stand at the top of a translation unit.
 */
public interface TopLevelDecl {
}
