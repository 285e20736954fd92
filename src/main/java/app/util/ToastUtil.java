/*
 * Every toast uses the context from AppUtils.getAppContext with LENGTH_SHORT, so no activity is
 * needed. The call must come from a thread with a Looper, normally the main thread.
 */
package app.util;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;

import app.billing2.AppUtils;

/**
 * Short toasts from anywhere, with a text or a string resource; and the log line of a billing
 * step that failed.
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

    /** Logs a failed billing step: which check (reason), which call (operation: 2 launch a purchase) and the result. */
    public static void logBillingResult(int reason, int operation, BillingResult result) {
        // Only logs a warning under the tag "BillingClient"; the user sees nothing.
        Log.w("BillingClient", "operation " + operation + " failed at step " + reason + ": " + result);
    }
}
