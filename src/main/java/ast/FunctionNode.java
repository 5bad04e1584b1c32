/*
 * Exposes the declaration record of the function a node refers to.
 */
package ast;

import org.jetbrains.annotations.NotNull;

/**
 * A node that refers to a function through its declaration record.
 */
public interface FunctionNode {
  @NotNull
  Symbol getDeclaration();
}
