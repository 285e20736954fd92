/*
 * Lazily creates one SpStorage around the private SharedPreferences file "app_storage" and offers
 * typed getters and setters over it. getInstance is synchronized, so concurrent first calls still
 * create a single instance. It takes its context from AppUtils.getAppContext() on that first call.
 */
package app.billing2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences store (login token, consent, per-user flags), one file for the process.
 */
public class SpStorage {

    private static SpStorage instance;

    public final SharedPreferences prefs;

    private SpStorage(Context context) {
        prefs = context.getSharedPreferences("app_storage", Context.MODE_PRIVATE);
    }

    public static synchronized SpStorage getInstance() {
        if (instance == null) {
            instance = new SpStorage(AppUtils.getAppContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; the new value is visible to the getters at
        // once.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
