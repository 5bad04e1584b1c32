/*
 * Decides once, at class load, whether the JVM reports a Mac operating system.
 */
package editor;

public final class Platform {
    public static final boolean MAC = System.getProperty("os.name").toLowerCase().startsWith("mac");

    private Platform() {
    }
}
