package app.billing2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanredex.club.R;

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
