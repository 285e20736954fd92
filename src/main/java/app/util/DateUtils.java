/*
 * Converts between epoch millis and text in two fixed patterns, using the device's default time
 * zone.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates typed as text, e.g. the bounds of the birthday picker.
 */
public class DateUtils {

    /**
     * Millis of a local date "yyyy-MM-dd", or with withTime of "yyyy-MM-dd HH:mm"; 0 when the
     * text does not parse.
     */
    public static long parseDate(String date, boolean withTime) {
        String pattern = withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            // A new SimpleDateFormat on each call, since instances are not thread-safe. Locale.US
            // keeps the digits ASCII whatever the device language.
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A local date as "yyyy-MM-dd", or with withTime "yyyy-MM-dd HH:mm" (the form parseDate reads). */
    public static String formatDate(long millis, boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
