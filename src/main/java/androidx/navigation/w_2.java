package androidx.navigation;

/**
 * Outlined string helper of the generated navigation Args/Directions classes: builds the
 * "&lt;class name&gt; must implement Parcelable or Serializable or must be an Enum." message.
 */
public final class w_2 {
    private w_2() {
    }

    /** Appends the class name and then message to builder and returns the result. */
    public static String a(Class<?> type, StringBuilder builder, String message) {
        return builder.append(type.getName()).append(message).toString();
    }
}
