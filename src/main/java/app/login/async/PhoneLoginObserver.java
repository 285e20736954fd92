/*
 * Handles the phone-login reply. When initCustomerInfo is set, the profile already exists: the id
 * and token are stored and saved, the main screen opens, a logged-in event is published, and the
 * login screen closes. Otherwise the user goes to InitProfileActivity with a channel type and
 * union id, and the login screen also closes. Errors show the server's display message in a popup.
 */
package app.login.async;

import android.content.Context;
import android.content.Intent;

import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.login.InitProfileActivity;
import com.lanredex.club.ui.login.PhoneLoginActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.LoginState;
import app.room.model.LoginState2;
import com.lxj.xpopup.core.PopupInfo;

public class PhoneLoginObserver extends BaseLoadingObserver {

    public final PhoneLoginActivity activity;
    /**
     * For overseas logins the country code is put in front of this to build the unionId sent to
     * profile setup.
     */
    public final String unionSuffix;

    public PhoneLoginObserver(PhoneLoginActivity activity, Context context, String unionSuffix) {
        super(context);
        this.activity = activity;
        this.unionSuffix = unionSuffix;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        PopupInfo config = new PopupInfo();
        String displayMessage = e.getDisplayMessage();
        // The confirm action is empty, so the popup only reports the error and the user stays on
        // the login screen.
        ConfirmPopupView popupView = new ConfirmPopupView(activity.context, 0);
        popupView.title = "";
        popupView.content = displayMessage;
        popupView.hint = null;
        popupView.cancelText = null;
        popupView.confirmText = null;
        popupView.cancelListener = null;
        popupView.confirmListener = () -> { };
        popupView.isHideCancel = false;
        popupView.popupInfo = config;
        popupView.show();
    }

    @Override
    public void onNext(Object o) {
        final LoginState loginState = (LoginState) o;
        // A null state does nothing, and the login screen stays open.
        if (loginState != null) {
            if (loginState.initCustomerInfo) {
                AppUtils.accessId = loginState.customerId;
                AppUtils.accessToken = loginState.token;
                AppUtils.saveLogin(AppUtils.accessId, AppUtils.accessToken);
                AppUtils.hasLoggedIn = (loginState.customerRoleType == 2 || loginState.customerRoleType == 3);
                activity.startActivity(new Intent(activity.context, MainActivity.class));
                EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(true));
                activity.finish();
            } else {
                // 进入初始化资料界面
                final Intent intent = new Intent(activity.context, InitProfileActivity.class);
                // The overseas flag picks channel type 4, otherwise 15.
                intent.putExtra("channelType", activity.isOverseas ? 4 : 15);
                // For example, overseas with country code "44" and suffix "700" gives unionId
                // "44700"; otherwise it is just "700".
                intent.putExtra("unionId", activity.isOverseas ? activity.countryCode + unionSuffix : unionSuffix);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
