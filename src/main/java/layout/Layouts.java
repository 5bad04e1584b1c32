/*
 * Provides one shared incomplete layout: an AbstractLayout that changes only isIncomplete and
 * toString, so it keeps zero size and the other defaults. The private constructor prevents
 * instances.
 */
package layout;

public final class Layouts {
    private static final Layout INCOMPLETE = new AbstractLayout() {
        @Override
        public boolean isIncomplete() {
            return true;
        }

        @Override
        public String toString() {
            return "incomplete";
        }
    };

    /**
     * The layout of a name declared before its definition is known.
     */
    public static Layout incomplete() {
        return INCOMPLETE;
    }

    private Layouts() {
    }
}
