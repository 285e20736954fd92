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
}
