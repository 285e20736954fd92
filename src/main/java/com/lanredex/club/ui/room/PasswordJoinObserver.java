/*
 * Handles the answer to a password-protected join. On success it opens the room, passing on the
 * password the user typed; otherwise it shows the server's failure text as a toast, and request
 * errors show their display message.
 */
package com.lanredex.club.ui.room;

import app.room.model.ApiException;
import app.room.model.RoomEnterResult;
import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

/**
 * 输入房间密码后的进房结果处理
 */
public class PasswordJoinObserver extends BaseLoadingObserver {

    public final PasswordConfirmCallback confirmCallback;
    public final String password;

    public PasswordJoinObserver(PasswordConfirmCallback confirmCallback, String password) {
        this.confirmCallback = confirmCallback;
        this.password = password;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtil.showToast(e.getDisplayMessage());
    }

    @Override
    public void onNext(Object o) {
        RoomEnterResult data = (RoomEnterResult) o;
        // A refused join is handled here, in onNext with success false, not through onError.
        if (data.success) {
            AudioRoomActivity.enterRoom(
                    confirmCallback.fragment.context,
                    confirmCallback.item.roomNo,
                    password,
                    -1
            );
        } else {
            ToastUtil.showToast(data.failTypeText);
        }
    }
}
