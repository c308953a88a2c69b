package util;

/**
 * String concatenation helper the generated data binding mapper builds its error messages with.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /** Returns prefix followed by the string form of value ("null" for null). */
    public static String append(String prefix, Object value) {
        return prefix + value;
    }
}
