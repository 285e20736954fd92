package app.install;

import android.util.Log;

public class OpenInstallLogger {
    private static final String TAG = "OpenInstall";

    public static void debug(String format, Object... args) {
        String message = String.format(format, args);
        Log.d(TAG, message);
    }

    public static void warn(String format, Object... args) {
        String message = String.format(format, args);
        Log.w(TAG, message);
    }

    public static void error(String format, Object... args) {
        String message = String.format(format, args);
        Log.e(TAG, message);
    }
}
