/*
 * Resolves the app's locale once and caches it in currentLocale. getLocale reads the stored
 * language and country, and falls back to the system configuration when the language is empty.
 * setAuto clears the stored choice and resets the cache to LanguageMode.systemLocale. Code that
 * stores a new choice has to update currentLocale or set it to null, because getLocale reads the
 * preferences only while it is null.
 */
package locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language the user chose, kept in the "language_setting" preferences (key_language,
 * key_country) that LocaleUtils.updateLocale writes; with none stored the system language is used.
 */
public class AutoLocaleHelper {

    public static Locale currentLocale;

    /** True while no language is chosen: the app follows the system language. */
    public static boolean isAuto(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key_language and an empty one both count as
        // auto.
        return TextUtils.isEmpty(context.getSharedPreferences("language_setting", 0).getString("key_language", ""));
    }

    /** Forgets the chosen language, so the app follows the system language again. */
    public static void setAuto(Context context) {
        context.getSharedPreferences("language_setting", 0).edit()
                .remove("key_language").remove("key_country").apply();
        currentLocale = LanguageMode.systemLocale;
    }

    public static Locale getLocale(Context context) {
        if (currentLocale == null) {
            SharedPreferences prefs = context.getSharedPreferences("language_setting", 0);
            String language = prefs.getString("key_language", "");
            currentLocale = TextUtils.isEmpty(language)
                    ? LanguageConfig.getLocale(Resources.getSystem().getConfiguration())
                    : new Locale(language, prefs.getString("key_country", ""));
        }
        return currentLocale;
    }
}
