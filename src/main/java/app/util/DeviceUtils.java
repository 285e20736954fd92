/*
 * getDeviceId prefers Settings.Secure.ANDROID_ID. Only when that is null or empty does it fall
 * back to a dashless random UUID stored under "device_id" in SpStorage, so the fallback stays the
 * same across calls.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import app.billing2.SpStorage;

/**
 * The id the app sends as this device's: the system's ANDROID_ID, or, where the system has none,
 * a random id made once and kept in the preferences.
 */
public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SpStorage.getInstance().getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            // Gives 32 hex characters: the 36-character UUID with its four dashes removed.
            id = UUID.randomUUID().toString().replace("-", "");
            SpStorage.getInstance().putString("device_id", id);
        }
        return id;
    }
}
