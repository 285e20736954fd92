/*
 * When the user confirms a room password in the popup, sends a join request for the tapped room
 * with that password. The response passes through the response and retry transformers, and a
 * PasswordJoinObserver handles it, keeping the password for entering the room.
 */
package com.lanredex.club.ui.room;

import com.lanredex.club.dialog.RoomPwdPopView;

import app.base.BaseFragment;
import app.room.model.RoomListItem;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import io.reactivex.Flowable;

/**
 * 房间密码输入确认回调
 */
public class PasswordConfirmCallback implements RoomPwdPopView.PwdCallback {

    public final RoomRelatedFollowFragment fragment;
    public final RoomListItem item;

    public PasswordConfirmCallback(RoomRelatedFollowFragment fragment, RoomListItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onConfirm(String s) {
        BaseFragment baseFragment = fragment;
        Flowable observable = baseFragment.apiClient.joinRoom(item.roomNo, s)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());
        BaseLoadingObserver subscriber = new PasswordJoinObserver(this, s);
        observable.subscribe(subscriber);
        // The subscriber is handed to the fragment so it is kept with the fragment's other
        // subscriptions.
        baseFragment.addSubscription(subscriber);
    }

    @Override
    public void onCancel() {
    }
}
