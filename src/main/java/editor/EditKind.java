/*
 * Labels the last edit so that consecutive edits can be grouped into one undo step.
 */
package editor;

/**
 * The kind of the last edit, which decides whether the next one joins its undo step.
 */
enum EditKind {
    OTHER,
    SINGLE_INSERT,
    SINGLE_DELETE,
    LINE_MOVE
}
