/*
 * Handles the update check result on the main screen. It first calls setCurrentTab(-1), then shows
 * an update dialog only when an update is flagged and apkUrl starts with "com". A forced update
 * marks the activity as pending, hides cancel and blocks the back key; an optional update keeps
 * cancel. In both cases confirming runs UpdateDialogCallback, which opens the market for apkUrl.
 */
package app.handler;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import app.room.model.AppUpdateInfo;
import app.network.api.BaseLoadingObserver;
import com.lxj.xpopup.core.PopupInfo;

public class UpdateCheckSubscriber extends BaseLoadingObserver {

    public final MainActivity activity;

    public UpdateCheckSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        final MainActivity act = activity;
        // Runs before any check, so it happens for every result, null included.
        act.setCurrentTab(-1);
        // The null check comes first. With updateFlag set, apkUrl must be non-null or startsWith
        // throws.
        if (updateInfo != null && updateInfo.updateFlag && updateInfo.apkUrl.startsWith("com")) {
            if (updateInfo.isForceUpdate) {
                // Forced update: the dialog cannot be dismissed with the back key.
                final MainActivity forceAct = activity;
                forceAct.forceUpdatePending = true;
                PopupInfo config = new PopupInfo();
                config.isDismissOnBackPressed = Boolean.FALSE;
                String title = forceAct.getString(R.string.wa);
                String updateLog = updateInfo.updateLog;
                UpdateDialogCallback confirm = new UpdateDialogCallback(this, updateInfo, 0);
                ConfirmPopupView popup = new ConfirmPopupView(forceAct.context, 0);
                popup.title = title;
                popup.content = updateLog;
                popup.hint = null;
                // Empty strings here, while the optional dialog below passes null for both texts.
                popup.cancelText = "";
                popup.confirmText = "";
                popup.cancelListener = null;
                popup.confirmListener = confirm;
                popup.isHideCancel = true;
                popup.popupInfo = config;
                popup.show();
            } else {
                final MainActivity actB = activity;
                PopupInfo config = new PopupInfo();
                String title = actB.getString(R.string.wa);
                String updateLog = updateInfo.updateLog;
                // Type 1 tags the optional dialog's callback; the forced dialog uses 0.
                UpdateDialogCallback confirm = new UpdateDialogCallback(this, updateInfo, 1);
                ConfirmPopupView popup = new ConfirmPopupView(actB.context, 0);
                popup.title = title;
                popup.content = updateLog;
                popup.hint = null;
                popup.cancelText = null;
                popup.confirmText = null;
                popup.cancelListener = null;
                popup.confirmListener = confirm;
                popup.isHideCancel = false;
                popup.popupInfo = config;
                popup.show();
            }
        }
    }
}
