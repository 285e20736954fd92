package app.util;

import android.widget.Toast;

import app.billing2.AppUtils;

/**
 * Short toasts from anywhere, with a text or a string resource.
 */
public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** The same as showToast(text). */
    public static void show(String text) {
        showToast(text);
    }

    public static void showToast(int resId) {
        showToast(AppUtils.getAppContext().getString(resId));
    }
}
