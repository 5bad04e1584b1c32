package ast;

/**
 * A node that declares a name; TranslationUnit collects them all.
 */
public interface TrackedNode {
}
