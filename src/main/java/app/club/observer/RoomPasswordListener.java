/*
 * Takes the password typed into the room password popup and tries to join the chosen search
 * result's room with it. onConfirm builds an inline observer, subscribes it to the joinRoom
 * request wrapped by RequestWrapperH and then RequestWrapperL, and registers it with the search
 * activity. A successful result opens the audio room with the same room number and password. A
 * failed result shows a fixed message for failType 2 and the server's failTypeText otherwise;
 * request errors show their display message. onCancel does nothing.
 */
package app.club.observer;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.ui.room.SearchActivity;

import app.room.model.ApiException;
import app.room.model.FriendOrRoomItem;
import app.room.model.RoomEnterResult;
import app.network.api.BaseLoadingObserver;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.util.ToastUtil;

public class RoomPasswordListener implements RoomPwdPopView.PwdCallback {
 public final FriendOrRoomItem roomInfo;
 public final SearchActivity activity;
 public RoomPasswordListener(SearchActivity activity, FriendOrRoomItem item){
     this.activity=activity;
     this.roomInfo =item;
 }
    @Override
    public void onConfirm(final String password) {
        // password is final so the anonymous observer can capture it and pass it on to enterRoom.
        BaseLoadingObserver<RoomEnterResult> observer = new BaseLoadingObserver< RoomEnterResult>() {
                    @Override
                    public void onError(ApiException e) {

                        super.onError(e);
                        ToastUtil.showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(RoomEnterResult s) {
                        if (s.success) {
                            AudioRoomActivity.enterRoom(activity.context,roomInfo.roomVO.roomNo, password, -1);
                        } else {
                            // For failType 2 the local string resource is shown instead of the
                            // server text.
                            if (s.failType == 2) {

                                ToastUtil.showToast(R.string.rc);
                            } else {
                                ToastUtil.showToast(s.failTypeText);
                            }
                        }
                    }
                };
        RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                activity.apiClient.joinRoom(roomInfo.roomVO.roomNo, password)))
                .subscribe(observer);
        activity.addSubscription(observer);


    }

    @Override
    public void onCancel() {

    }
}
