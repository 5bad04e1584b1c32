/*
 * Decides whether coerce sign-extends or zero-extends, and breaks equal-size ties in commonType.
 */
package semantic.types;

public enum Signedness {
    SIGNED,
    UNSIGNED
}
