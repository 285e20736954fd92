package app.text;

/**
 * Small string helpers.
 */
public class StringUtils {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
