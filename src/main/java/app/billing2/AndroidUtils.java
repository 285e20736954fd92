package app.billing2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanredex.club.R;
import com.lxj.xpopup.interfaces.OnConfirmListener;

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
     * Tells that the coin balance is too low (msg) and offers to open the wallet to buy coins.
     */
    public static void showBalanceDialog(final Context context, String msg) {
        PopupFactory.showConfirmWithCancel(context, msg, context.getString(R.string.room_recharge),
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.lanredex.club.ui.me.WalletActivity");
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
