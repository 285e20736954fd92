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
            e.printStackTrace();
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
        if (extension == null || "0".equals(String.valueOf(extension.get("type")))) {
            return;
        }
        String url = AppUtils.getString(extension, "url");
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.startWithUrlAndTitle(context, url, AppUtils.getString(extension, "title"));
        }
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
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
}
