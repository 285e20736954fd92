/*
 * Reacts to the server's reply to a password join request. On success it opens the audio room
 * using the callback fragment's context, the item's room number and the password that was entered.
 * A failed reply toasts a fixed string when the fail type is 2 and the server's fail text
 * otherwise. A request error toasts its display message.
 */
package com.lanredex.club.ui.room;

import com.lanredex.club.R;

import app.util.ToastUtil;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.RoomEnterResult;

public class JoinRoomObserver extends BaseLoadingObserver {

    public final RoomPwdCallbackImpl callback;
    public final String password;

    public JoinRoomObserver(RoomPwdCallbackImpl callback, String password) {
        this.callback = callback;
        this.password = password;
    }

    @Override
    public void onError(ApiException err) {
        super.onError(err);
        ToastUtil.showToast(err.getDisplayMessage());
    }

    @Override
    public void onNext(Object value) {
        RoomEnterResult enterResult = (RoomEnterResult) value;
        if (enterResult.success) {
            AudioRoomActivity.enterRoom(callback.fragment.context
                    , callback.item.roomNo
                    , password, -1);
        } else {
            if (enterResult.failType == 2) {
                ToastUtil.showToast(R.string.rc);
            } else {
                ToastUtil.showToast(enterResult.failTypeText);
            }
        }
    }

}
