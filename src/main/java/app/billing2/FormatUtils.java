/*
 * Static helpers that check user input (phone numbers, e-mail, passwords) and format numbers,
 * money, counts, ages and bidirectional text for display. The methods are independent of one
 * another. The number formatters use US symbols, so output always uses '.' for decimals and ','
 * for thousands whatever the device locale. Most formatters return text that is not a number
 * unchanged rather than throwing.
 */
package app.billing2;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.text.BidiFormatter;

import app.util.FileTypeUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of what the user typed: phone numbers, e-mail addresses and passwords.
 */
public class FormatUtils {

    /**
     * A phone number of digits only, 6 to 15 long with the calling code counted (the longest an
     * international number can be); a Chinese mobile (86) is 11 digits starting with 1.
     */
    public static boolean isValidCode(String phone, int countryCode) {
        // Null, empty, or any non-digit character such as '+', '-' or a space fails before any
        // length rule is applied.
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            return false;
        }
        // Code 86 skips the general rule: "13812345678" passes, while "23812345678" or any
        // 10-digit number fails.
        if (countryCode == 86) {
            return phone.length() == 11 && phone.startsWith("1");
        }
        // The calling code's digits count toward the limit: code 44 with a 10-digit number gives
        // 12 and passes; code 1 with 15 digits gives 16 and fails.
        int length = phone.length() + String.valueOf(countryCode).length();
        return phone.length() >= 6 && length <= 15;
    }

    /** The text without its spaces; null stays null. */
    public static String removeSpaces(String text) {
        return text == null ? null : text.replace(" ", "");
    }

    public static boolean isValidEmail(String email) {
        // matches() must cover the whole text, so leading or trailing spaces make the address
        // fail.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 6 to 20 characters, letters and digits only. */
    public static boolean isValidPassword(String password) {
        // matches() anchors the pattern to the whole string, so "abc123!" fails.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /** The screen class a web page names, by its full class name. */
    public static Class<?> getActivityClass(String className) throws ClassNotFoundException {
        // The name must be fully qualified; an unknown name throws ClassNotFoundException to the
        // caller.
        return Class.forName(className);
    }

    /**
     * A count for display: below 1,000 as is, then with one decimal and K (thousands) or M
     * (millions), e.g. "12345" -> "12.3K". Text that is not a number is returned unchanged; null
     * gives "0".
     */
    public static String formatCount(String count) {
        // Blank text returns "0" before parsing, so "  " never reaches parseDouble.
        if (count == null || count.trim().isEmpty()) {
            return "0";
        }
        double value;
        try {
            value = Double.parseDouble(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        // Thresholds test the absolute value, so negatives scale too. Because trimDecimal floors,
        // they round toward minus infinity: -2550 gives -2.6 and "-2.6K".
        double abs = Math.abs(value);
        // 999,999 stays below the million threshold: 999.999 floors to 999.9, giving "999.9K"
        // rather than "1M".
        if (abs >= 1_000_000d) {
            return trimDecimal(value / 1_000_000d) + "M";
        }
        if (abs >= 1_000d) {
            return trimDecimal(value / 1_000d) + "K";
        }
        return trimDecimal(value);
    }

    private static String trimDecimal(double value) {
        // One decimal, rounded down, without a trailing ".0".
        double rounded = Math.floor(value * 10d) / 10d;
        // A whole result drops its ".0": 12000 gives 12.0 and "12K", while 12345 gives
        // floor(123.45)/10 = 12.3 and "12.3K".
        if (rounded == Math.rint(rounded)) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded);
    }

    /**
     * A number for display: at most two decimals, cut rather than rounded, and no trailing zeros
     * (12.0 gives "12", 1.256 gives "1.25").
     */
    public static String formatDouble(double value) {
        // A new formatter is built on each call, so none is shared between threads; US symbols fix
        // '.' as the decimal separator.
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        // DOWN truncates toward zero on both sides: -1.256 gives "-1.25", not "-1.26".
        format.setRoundingMode(java.math.RoundingMode.DOWN);
        return format.format(value);
    }

    /**
     * The text isolated in its own direction, right-to-left when rtl (Arabic notices), so it keeps
     * its order inside a paragraph of the other direction.
     */
    public static String wrapForDirection(String text, boolean rtl) {
        // null is treated as empty text, so callers always get a string back.
        return BidiFormatter.getInstance(rtl).unicodeWrap(text == null ? "" : text);
    }

    /**
     * A number given as text, with thousands separators and without a zero fraction: "12500" and
     * "12500.0" give "12,500", "3.5" gives "3.5". Text that is not a number comes back as it is.
     */
    public static String formatInt(String number) {
        if (TextUtils.isEmpty(number)) {
            // Only null or "" give "0"; "  " trims to "", BigDecimal rejects it, and the spaces
            // come back unchanged.
            return "0";
        }
        try {
            // stripTrailingZeros turns "12500.0" into 1.25E+4, which the pattern still prints as
            // "12,500"; trim lets surrounding spaces through.
            BigDecimal value = new BigDecimal(number.trim()).stripTrailingZeros();
            // Up to ten fraction digits are printed; longer fractions are rounded with
            // DecimalFormat's default HALF_EVEN.
            DecimalFormat format = new DecimalFormat("#,##0.##########", DecimalFormatSymbols.getInstance(Locale.US));
            return format.format(value);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * An amount of money given as text, with thousands separators and two decimals: "4.9" gives
     * "4.90", "1299" gives "1,299.00". Text that is not a number comes back as it is.
     */
    public static String formatNumberString(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        try {
            DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Rounding to two decimals is HALF_EVEN on the exact BigDecimal: "4.995" gives "5.00"
            // and "4.985" gives "4.98".
            return format.format(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** Whole years from the date until today (an age from a birthday). */
    public static int yearsSince(Date date) {
        // Both calendars use the device's default time zone and locale.
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        // The count is calendar years, less one if today's day of year is earlier than the date's.
        // Example: day 200 of year Y, with today day 150 of year Y+24, gives 23.
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // A date in the future gives 0 rather than a negative count.
        return Math.max(years, 0);
    }

    /**
     * The text wrapped with direction marks for the app's layout direction, so a name in one
     * script and words in another keep their order.
     */
    public static String wrapForLocale(String text) {
        // The direction is read from FileTypeUtils.isRtl() on every call, not cached.
        return wrapForDirection(text, FileTypeUtils.isRtl());
    }
}

