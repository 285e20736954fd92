/*
 * Wraps the Configuration locale-list API. Reads take the first, highest-priority locale, and
 * writes replace the whole list with the single locale given. refresh links this to
 * AutoLocaleHelper by pushing the resolved app locale into a context's resources.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Reads and sets the locale of a Configuration or of a Resources object.
 */
public class LanguageConfig {

    public static Locale getLocale(Configuration configuration) {
        return configuration.getLocales().get(0);
    }

    public static void setLocale(Configuration configuration, Locale locale) {
        configuration.setLocales(new LocaleList(locale));
    }

    public static void setResourcesLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        setLocale(configuration, locale);
        // updateConfiguration applies the edited configuration, so later resource lookups through
        // these Resources use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Applies the chosen locale to the resources of the given context. */
    public static void refresh(Context context) {
        setResourcesLocale(context.getResources(), AutoLocaleHelper.getLocale(context));
    }
}
