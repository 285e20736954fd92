package app.billing2;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of what the user typed: phone numbers, e-mail addresses and passwords.
 */
public class FormatUtils {

    /**
     * A phone number of digits only, 6 to 15 long with the calling code counted (the longest an
     * international number can be); a Chinese mobile (86) is 11 digits starting with 1.
     */
    public static boolean isValidCode(String phone, int countryCode) {
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            return false;
        }
        if (countryCode == 86) {
            return phone.length() == 11 && phone.startsWith("1");
        }
        int length = phone.length() + String.valueOf(countryCode).length();
        return phone.length() >= 6 && length <= 15;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 6 to 20 characters, letters and digits only. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /** The screen class a web page names, by its full class name. */
    public static Class<?> getActivityClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * A count for display: below 1,000 as is, then with one decimal and K (thousands) or M
     * (millions), e.g. "12345" -> "12.3K". Text that is not a number is returned unchanged; null
     * gives "0".
     */
    public static String formatCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return "0";
        }
        double value;
        try {
            value = Double.parseDouble(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        double abs = Math.abs(value);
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
        if (rounded == Math.rint(rounded)) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded);
    }
}
