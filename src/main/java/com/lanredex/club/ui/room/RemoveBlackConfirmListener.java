/*
 * Runs when the user confirms removing a member from the room blacklist. It posts roomNo and
 * customerId to the funs/room/removeBlackList endpoint and subscribes a RemoveBlackCallback that
 * updates the list on success. The member and row position are fixed at construction, from the
 * click that opened the popup.
 */
package com.lanredex.club.ui.room;

import app.network.api.ApiClient;
import app.base.BaseActivity;
import app.callbacks.RequestWrapperH;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.room.DataMapBuilder;
import app.room.PostMapRequest;
import app.room.model.CustomerHead;
import app.voice.RoomRtcManager;

import io.reactivex.Flowable;

public class RemoveBlackConfirmListener implements OnConfirmListener {

  public final BlackListChildClickListener childListener;
  public final CustomerHead member;
  public final int position;

  public RemoveBlackConfirmListener(BlackListChildClickListener childListener,
      CustomerHead member, int i) {
    this.childListener = childListener;
    this.member = member;
    position = i;
  }

  @Override
  public void onConfirm() {
    BaseActivity activity = childListener.activity;
    ApiClient api = activity.apiClient;
    // The room id is read from RoomRtcManager.currentRoomId at confirm time, not stored with the
    // member.
    Flowable request = PostMapRequest.postParamsRequest(
        DataMapBuilder.buildFourEntryMap(api, "roomNo", RoomRtcManager.currentRoomId,
        "customerId", member.customerId), api, "funs/room/removeBlackList", api.api);
    Flowable o = RequestWrapperH.wrapWithHandlerH(request);

    RemoveBlackCallback subscriber = new RemoveBlackCallback(this,
        childListener.activity.context);
    o.subscribe(subscriber);
    // The subscriber is handed to the activity's addSubscription alongside the activity's other
    // requests.
    activity.addSubscription(subscriber);
  }
}
