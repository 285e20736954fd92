/*
 * Dispatches clicks on the mic popup menu by the clicked item's type. Join goes straight to the
 * manager, and the two popup types open dialogs. Each network action builds an ApiClient request,
 * wraps it, subscribes a matching observer and registers that observer with the activity. Leave,
 * lock and unlock are wrapped with RequestWrapperH only; kick, mute and invite are wrapped with
 * both RequestWrapperH and RequestWrapperL. Every action targets roomController.selectedMicView,
 * which must be set before the menu is shown.
 */
package app.club.observer;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.dialog.RoomOnlineUserPopView;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.ui.room.AudioMicManager;
import com.lanredex.club.widget.AudioMicLayout;

import app.room.model.PopMenuItem;

import app.voice.RoomRtcManager;

import app.network.api.ApiClient;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.room.SingleMapBuilder;
import app.room.PostMapRequest;

import com.lxj.xpopup.core.PopupInfo;

public final class MicMenuItemClickListener
        implements AudioMicLayout.OnAudioMicClickListener,
        BaseQuickAdapter.OnItemClickListener {

    public final AudioMicManager roomController;

    public MicMenuItemClickListener(AudioMicManager roomController, int type) {
        this.roomController = roomController;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The item types are set in MicViewClickConsumer: 0 join, 1 leave, 2 lock, 3 unlock, 4
        // online user list, 5 kick from mic, 6 mute the user's mic, 7 ask the user to open the mic,
        // 8 user info; -1 only closes the menu.
        PopMenuItem data = (PopMenuItem) adapter.getItem(position);

        String name = data.showItem;

        // Types with no branch, such as -1, run no action and fall through to the dismiss at the
        // end.
        int type = data.itemType;
        if (type == 0) {
            roomController.joinMic();
        } else if (type == 1) {

            ApiClient apiClient = ApiClient.getInstance();
            MicResetObserver observer = new MicResetObserver(roomController);
            // Leave posts a map holding the room number to the leaveMicPosition path, and
            // MicResetObserver handles the result.
            RequestWrapperH.wrapWithHandlerH(
                            PostMapRequest.postParamsRequest(
                                    SingleMapBuilder.buildTwoEntryMap(apiClient, "roomNo", roomController.roomNo),
                                    apiClient, "funs/room/mic/leaveMicPosition", apiClient.api))
                    .subscribe(observer);
            roomController.activity.addSubscription(observer);

        } else if (type == 2) {

            ReservedSeatCommandObserver observer = new ReservedSeatCommandObserver(roomController);
            // Lock and unlock make the same call for the selected seat position, with true or
            // false, and use separate observers.
            RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().setMicPositionLock(roomController.roomNo, roomController.selectedMicView.getPosMic(), true))
                    .subscribe(observer);
            roomController.activity.addSubscription(observer);
        } else if (type == 3) {

            ReservedSeatCommandObserverAlt observer = new ReservedSeatCommandObserverAlt(roomController);
            RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().setMicPositionLock(roomController.roomNo, roomController.selectedMicView.getPosMic(), false))
                    .subscribe(observer);
            roomController.activity.addSubscription(observer);
        } else if (type == 4) {

            PopupInfo aa = new PopupInfo();
            // The online user popup gets a callback holding the manager so its choice can act on
            // the room.
            RoomOnlineUserPopView popview0 = new RoomOnlineUserPopView(roomController.activity);
            popview0.listener = new OnlineUserPopCallback(roomController);
            popview0.popupInfo = aa;
            popview0.show();
        } else if (type == 5) {

            UserKickObserver observer = new UserKickObserver(roomController);
            // The kick request sends the selected user's id, not the seat position.
            RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().removeMicPosition(roomController.roomNo, roomController.selectedMicView.getUserId())))
                    .subscribe(observer);
            roomController.activity.addSubscription(observer);
        } else if (type == 6) {
            KickUserSubscriber observer = new KickUserSubscriber(roomController, roomController.activity);
            RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().banMic(roomController.roomNo, roomController.selectedMicView.getUserId())))
                    .subscribe(observer);
            roomController.activity.addSubscription(observer);
        } else if (type == 7) {
            MicAuditSubscriber observer = new MicAuditSubscriber(roomController);
            // The invite request sends both user id and position; on success MicAuditSubscriber
            // broadcasts command 9 with the returned request id.
            RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().inviteOpenMic(roomController.roomNo, roomController.selectedMicView.getUserId(), roomController.selectedMicView.getPosMic())))
                    .subscribe(observer);
            roomController.activity.addSubscription(observer);
        } else if (type == 8) {

            PopupInfo aa = new PopupInfo();
            RoomUserInfoPopView popview0 = new RoomUserInfoPopView(roomController.activity, roomController.selectedMicView.getUserId(), RoomRtcManager.currentRoomId);
            popview0.popupInfo = aa;
            popview0.show();
        }
        // Dismissal happens for every type, including while a request is still pending; its
        // outcome arrives later through the observer.
        roomController.popupWindow.dismiss();
    }
}
