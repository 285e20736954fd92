/*
 * Links the room password popup to the join request. Confirm sends the entered password for the
 * item's room number through the response and retry transformers. The reply goes to a
 * JoinRoomObserver holding this callback and the password, and the subscription is registered on
 * the fragment. Cancel does nothing.
 */
package com.lanredex.club.ui.room;

import com.lanredex.club.dialog.RoomPwdPopView;

import app.room.model.RoomListItem;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import io.reactivex.Flowable;

public class RoomPwdCallbackImpl implements RoomPwdPopView.PwdCallback {

    public final RoomPartyFragment fragment;
    public final RoomListItem item;

    public RoomPwdCallbackImpl(RoomPartyFragment fragment, RoomListItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String password) {
        Flowable observable = fragment.apiClient.joinRoom(item.roomNo, password)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());
        JoinRoomObserver o = new JoinRoomObserver(this, password);
        observable.subscribe(o);
        fragment.addSubscription(o);
    }

}
