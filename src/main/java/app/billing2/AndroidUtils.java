/*
 * Static helpers with no shared state: starting browser, store and web screens, showing or hiding
 * the keyboard, offering the wallet, and naming and placing cached media files. When no app can
 * handle a request, these helpers fall back or do nothing rather than throw.
 */
package app.billing2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanredex.club.R;
import com.lanredex.club.ui.WebViewActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import app.room.PopupFactory;

/**
 * Helpers that hand work to other apps and screens.
 */
public class AndroidUtils {

    /** Opens url in the device's browser; nothing happens when no app can show it. */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Only a missing handler app is caught; the stack trace is printed and the call
            // returns.
            e.printStackTrace();
        }
    }

    /**
     * Opens the store page of the app whose package name is packageName: the store app
     * (market://), or the store's web page when no store app is installed.
     */
    public static void openMarket(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Falls back through openUrl, so the call still ends quietly when there is no browser
            // either.
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * The action of a notice (an IM message from 10000/10001): a notice whose extension names a
     * web address ("url") opens it in the app's web screen, titled by its "title". Type "0" notices
     * have no action.
     */
    public static void handleIMMessage(Context context, IMMessage message) {
        if (message == null) {
            return;
        }
        Map<String, Object> extension = message.getRemoteExtension();
        // String.valueOf turns a missing type into "null", so only a type whose text is "0" stops
        // here; a missing extension also stops.
        if (extension == null || "0".equals(String.valueOf(extension.get("type")))) {
            return;
        }
        String url = AppUtils.getString(extension, "url");
        // A notice without a url does nothing.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.startWithUrlAndTitle(context, url, AppUtils.getString(extension, "title"));
        }
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as if the user had not requested it directly, so the
        // system may decline to show it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown. A view not attached to a window has
            // no token, and then nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tells the user a purchase needs more coins (msg, the server's text) and offers the wallet,
     * where coins are bought.
     */
    public static void openWallet(Context context, String msg) {
        PopupFactory.showConfirmWithCancel(context, msg, context.getString(R.string.dialogs_recharge),
                () -> context.startActivity(new Intent().setClassName(context, "com.lanredex.club.ui.me.WalletActivity")));
    }

    /** The folder downloaded animation and media files are kept in, made when missing. */
    public static File getVideoCacheDir() {
        // The folder sits inside the app's cache directory, which the system may clear when
        // storage runs low.
        File dir = new File(AppUtils.getAppContext().getCacheDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The cache file name for a URL: the MD5 of the whole URL plus the extension of its path, so
     * the same URL always maps to the same file and different URLs do not collide.
     */
    public static String buildCacheFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            // The query is dropped only for finding the extension. The hash below uses the whole
            // URL, so URLs that differ only in their query get different names.
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Example: for a URL ending in /a/b.svga?x=1 the last segment is b.svga and the extension
        // is .svga. A last segment without a dot gives no extension.
        String extension = dot >= 0 ? name.substring(dot) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x with a byte prints its unsigned value as two hex digits, so the 16-byte MD5
                // digest always gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex + extension;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
