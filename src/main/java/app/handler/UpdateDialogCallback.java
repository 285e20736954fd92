/*
 * Confirm handler for the update dialog. type records which dialog created it: 0 for forced and 1
 * for optional. Both branches open the market with the update's apkUrl through the owning
 * subscriber's activity context.
 */
package app.handler;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.room.model.AppUpdateInfo;
import app.billing2.AndroidUtils;

public final class UpdateDialogCallback implements OnConfirmListener {

    public final int type;
    public final UpdateCheckSubscriber owner;
    public final AppUpdateInfo info;

    public UpdateDialogCallback(UpdateCheckSubscriber owner, AppUpdateInfo info, int type) {
        this.type = type;
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onConfirm() {
        switch (type) {
            case 0: {
                AppUpdateInfo info = this.info;
                AndroidUtils.openMarket(owner.activity.context, info.apkUrl);
                break;
            }
            default: {
                AppUpdateInfo info = this.info;
                AndroidUtils.openMarket(owner.activity.context, info.apkUrl);
                break;
            }
        }
    }
}
