/*
 * Static helpers that join strings with +, start a StringBuilder with a prefix and separator, or
 * substitute a fallback for null or empty text.
 */
package app.text;

/**
 * Small string helpers.
 */
public class StringUtils {

    public static String concat(String first, String second, String third) {
        // Java string concatenation turns a null part into the text "null".
        return first + second + third;
    }

    /**
     * A builder holding first, separator, ready for more to be appended.
     */
    public static StringBuilder joinWith(String first, String separator) {
        return new StringBuilder().append(first).append(separator);
    }

    /** text, or fallback when text is null or empty. */
    public static String orDefault(String text, String fallback) {
        return text == null || text.isEmpty() ? fallback : text;
    }
}
