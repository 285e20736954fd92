/*
 * Handles the reply to the initial-profile submission. A reply with code 0 and non-null data
 * becomes the session: the customer id and token go into AppUtils and are saved, the chosen gender
 * is stored, the main screen opens, and a logged-in LoginState2 is published. It also clears the
 * room-guide flag, starts loading cached user info, and closes the profile screen. Any other reply
 * keeps the screen open and shows the server message in a popup.
 */
package app.login.async;

import android.content.Context;
import android.content.Intent;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.login.InitProfileActivity;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.SpStorage;
import app.network.api.BaseLoadingObserver;
import app.room.PopupFactory;
import app.room.model.ApiResponse;
import app.room.model.LoginState;
import app.room.model.LoginState2;
import usercache.UserInfoCache;

public class InitProfileSuccessObserver extends BaseLoadingObserver {

    public final InitProfileActivity activity;

    public InitProfileSuccessObserver(InitProfileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        ApiResponse<LoginState> jsonObject = (ApiResponse<LoginState>) o;
        final LoginState loginState = jsonObject.getData();
        // Both checks must pass, so code 0 with null data still goes to the message popup.
        if (jsonObject.getCode() == 0 && loginState != null) {
            AppUtils.accessId = loginState.customerId;
            AppUtils.accessToken = loginState.token;
            AppUtils.saveLogin(AppUtils.accessId, AppUtils.accessToken);
            // Role types 2 and 3 are the ones that set the hasLoggedIn flag.
            AppUtils.hasLoggedIn = (loginState.customerRoleType == 2 || loginState.customerRoleType == 3);
            // The keys end with the account id, so each account keeps its own gender and
            // room-guide flag.
            SpStorage.getInstance().putString("tx_gender" + AppUtils.accessId, "" + activity.gender);
            activity.startActivity(new Intent(activity.context, MainActivity.class));
            EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(true));
            //登录以后未点击房间，设置对应标识
            SpStorage.getInstance().putBoolean("guide_room_click" + AppUtils.accessId, Boolean.FALSE);
            UserInfoCache.Holder.instance.getUserInfo2(AppUtils.accessId);
            activity.finish();
        } else {
            PopupFactory.showConfirmWithCancel(activity.context, jsonObject.getMessage(), AppUtils.getStringRes(R.string.qj), () -> { });
        }
    }
}
