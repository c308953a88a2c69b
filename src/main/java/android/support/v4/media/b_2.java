package android.support.v4.media;

/**
 * Outlined string helper of the generated navigation Args/Directions classes: starts the
 * StringBuilder of their toString.
 */
public final class b_2 {
    private b_2() {
    }

    /** A new StringBuilder holding start. */
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
