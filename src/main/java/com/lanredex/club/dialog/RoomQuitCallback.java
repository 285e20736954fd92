/*
 * Runs after a reason is chosen in the quit popup and asks the server to add the shown user to the
 * room blacklist, with the request passed through both request wrappers. On success it sends a
 * room command, shows a toast with the user's nickname, closes and refreshes the user popup and
 * asks its action listener to refresh. Failures only show the API's display message.
 */
package com.lanredex.club.dialog;

import com.lanredex.club.R;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.room.model.ApiException;
import app.room.model.ImMessage;
import app.voice.RoomRtcManager;

import java.util.HashMap;

import app.util.ToastUtil;

public class RoomQuitCallback implements RoomQoutPopView.QuitCallback {
    public final RoomUserInfoPopView popView;

    public RoomQuitCallback(RoomUserInfoPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onSelect(int reasonId) {
        // The third argument is true only for reason id 2; every other id sends false.
        RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().addRoomBlackList(popView.roomId, popView.userInfo.customerId, reasonId == 2)))
                .subscribe(new BaseLoadingObserver<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtil.showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("commandType", 13);
                        params.put("targetId", popView.userInfo.customerId);
                        // Command type 13, addressed to the user's id through targetId, goes out
                        // through the shared RTC manager instance.
                        RoomRtcManager.Holder.instance.sendImMessage( new ImMessage(1, 1, params), null);

                        ToastUtil.showToast(FormatUtils.wrapForLocale(popView.userInfo.nickName + " " + AppUtils.getStringRes(R.string.rj)));

                        // The refresh runs after dismiss. When the listener was set by
                        // RoomApplyItemClickListener, onRefresh reloads the room member list from
                        // page 1.
                        popView.dismiss();
                        RoomUserInfoPopView.refreshUserInfo(popView);
                        RoomUserInfoPopView.OnPopActionListener actionListener = popView.actionListener;
                        if (actionListener != null) {
                            actionListener.onRefresh();
                        }
                    }
                });
    }
}
