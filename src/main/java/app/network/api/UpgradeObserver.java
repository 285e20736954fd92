/*
 * Turns the upgrade answer into either a toast or a ConfirmPopupView. The popup carries a title
 * and updateLog, and its confirm calls AndroidUtils.openMarket with apkUrl.
 */
package app.network.api;

import android.app.Activity;

import com.lanredex.club.R;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;

import app.billing2.AndroidUtils;
import app.room.model.AppUpdateInfo;
import app.util.ToastUtil;

/**
 * The answer of app/upgrade asked for on the About screen: a newer version is offered in a
 * dialog whose confirm opens its store page (a forced one has no cancel and stays on back);
 * otherwise the person is told the app is up to date.
 */
public class UpgradeObserver extends BaseLoadingObserver<AppUpdateInfo> {

    public final Activity activity;

    public UpgradeObserver(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onNext(AppUpdateInfo info) {
        // A missing answer, updateFlag false, or a null or empty apkUrl all count as up to date.
        if (info == null || !info.updateFlag || info.apkUrl == null || info.apkUrl.isEmpty()) {
            ToastUtil.showToast(R.string.update_latest);
            return;
        }
        PopupInfo config = new PopupInfo();
        // For a forced update, back and outside taps do not dismiss and cancel is hidden, so
        // confirm is the only way on.
        config.isDismissOnBackPressed = !info.isForceUpdate;
        config.isDismissOnTouchOutside = !info.isForceUpdate;
        ConfirmPopupView popup = new ConfirmPopupView(activity, 0);
        popup.title = activity.getString(R.string.wa);
        popup.content = info.updateLog;
        popup.isHideCancel = info.isForceUpdate;
        popup.confirmListener = () -> AndroidUtils.openMarket(activity, info.apkUrl);
        popup.popupInfo = config;
        popup.show();
    }
}
