/*
 * Observer for a room-detail request started from RoomProfileActivity. On success it opens
 * AudioRoomActivity for the returned roomNo with an empty password and a last argument of 0, then
 * finishes the profile screen. On error it runs the base handling and finishes too, so the profile
 * screen closes either way.
 */
package com.lanredex.club.ui.room;

import android.content.Context;

import app.network.api.BaseLoadingObserver;

import app.room.model.ApiException;
import app.room.model.RoomDetail;

public class EnterRoomSubscriber extends BaseLoadingObserver {
    public final RoomProfileActivity owner;

    public EnterRoomSubscriber(RoomProfileActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        owner.finish();
    }

    @Override
    public void onNext(Object o) {
        RoomDetail detail = (RoomDetail) o;
        String roomNo = detail.roomNo;
        AudioRoomActivity.enterRoom(owner.context, roomNo, "", 0);
        owner.finish();
    }
}
