/*
 * Handles the phone-registration reply in the same way as phone login. An initialized profile
 * stores and saves the id and token, sets hasLoggedIn for role types 2 or 3, opens the main
 * screen, publishes a logged-in event, and closes registration. An uninitialized profile opens
 * InitProfileActivity with the channel type and union id. Errors show the server's display message
 * in a popup with an empty confirm action.
 */
package app.login.async;

import android.content.Context;
import android.content.Intent;

import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.login.InitProfileActivity;
import com.lanredex.club.ui.login.PhoneRegisterActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.LoginState;
import app.room.model.LoginState2;
import com.lxj.xpopup.core.PopupInfo;

public class PhoneRegisterObserver extends BaseLoadingObserver {

    public final PhoneRegisterActivity activity;
    /**
     * Becomes the unionId for profile setup, with the country code in front of it for overseas
     * users.
     */
    public final String unionSuffix;

    public PhoneRegisterObserver(PhoneRegisterActivity activity, Context context, String unionSuffix) {
        super(context);
        this.activity = activity;
        this.unionSuffix = unionSuffix;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        PopupInfo config = new PopupInfo();
        String displayMessage = e.getDisplayMessage();
        // Only the content is filled in; the title is blank and the other texts are null.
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
        // A null state does nothing, and the registration screen stays open.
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
                // Unlike phone login, the channel type comes from the activity's registerType and
                // not from the overseas flag.
                intent.putExtra("channelType", activity.registerType);
                // 海外带着区号
                intent.putExtra("unionId", activity.isOverseas ? activity.countryCode + unionSuffix : unionSuffix);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
