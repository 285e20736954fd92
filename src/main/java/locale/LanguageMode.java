/*
 * Takes the device locale once, when the class is first loaded, so later changes to the system
 * language do not change systemLocale.
 */
package locale;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The language of the device (the system's configuration), which the app follows in "auto" mode.
 */
public class LanguageMode {

    public static Locale systemLocale = LanguageConfig.getLocale(Resources.getSystem().getConfiguration());
}
