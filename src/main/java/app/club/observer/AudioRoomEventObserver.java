/*
 * Turns a room event into one of two popups for the event's user. Type 1 opens a text input popup
 * addressed to that user. Types 2 and 3 open the gift store dialog with that user already chosen
 * as the recipient. The gift list comes from the local database. When that list is empty, the
 * method asks the API for gifts and shows no dialog for this event. The new dialog is stored on
 * the activity, and its builder's selection is then rewritten.
 */
package app.club.observer;

import com.lxj.xpopup.core.PopupInfo;
import com.lanredex.club.R;
import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.dialog.RoomInputPopView;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.greendao.DaoManager;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.AudioMicView;

import app.billing2.AppUtils;
import app.room.model.RoomMicUser;
import app.room.model.RoomEvent;
import app.network.api.BaseLoadingObserver;

import java.util.List;

/**
 * 语音房间-事件消息
 */
public class AudioRoomEventObserver extends BaseLoadingObserver<RoomEvent> {
    public final AudioRoomActivity activity;

    public AudioRoomEventObserver(AudioRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(RoomEvent data) {
        if (data.eventType == 1) {
            if (data.niMing) {
                // The event's own nickName is overwritten, so the popup's atName below shows the
                // pr string and not the real name.
                data.nickName = AppUtils.getStringRes(R.string.pr);
            }
            PopupInfo config = new PopupInfo();
            RoomInputPopView view = new RoomInputPopView(activity.context, new RoomInputListener(this, data));
            // The popup gets the user's id as initialText and the name as atName.
            // RoomInputListener later receives the name and id back from the popup.
            view.initialText = data.customerId;
            view.atName = data.nickName;
            view.popupInfo = config;
            view.show();
        } else if (data.eventType == 2 || data.eventType == 3) {
            List<AppGiftBean> glist = DaoManager.getAllGift();
            if (glist != null && glist.size() != 0) {
                GiftStoreDialog.Builder gsdb = new GiftStoreDialog.Builder(activity.context, glist);
                gsdb.hideSelCount = false;
                // Types 2 and 3 differ only in this flag: 3 sets pendingAnimation, and 2 clears
                // it.
                gsdb.pendingAnimation = data.eventType == 3;
                gsdb.sendListener = new AudioRoomCallbacks(activity, 1);
                // The dialog must be stored before the selection edits below, because they reach
                // the builder through activity.giftStoreDialog.
                activity.giftStoreDialog = (gsdb.show());
                RoomMicUser currentSelUser = new RoomMicUser();
                // If the user holds a seat, micId is that seat's position. Otherwise it is -1.
                AudioMicView findMicView = activity.micManager.micLayout.findMicViewByUserId(data.customerId);
                if (findMicView != null) {
                    currentSelUser.micId = (findMicView.getPosMic());//需要选中的用户位置
                } else {
                    currentSelUser.micId = (-1);//需要选中的用户位置
                }
                currentSelUser.customerId = (data.customerId);//用户id
                currentSelUser.nickName = (data.nickName);//昵称
                currentSelUser.photo = (data.photo);//头像
                currentSelUser.anonymity = (data.niMing);//是否匿名
                //更新的用户信息，过滤出当前需要选中的用户
                GiftStoreDialog.Builder selBuilder = activity.giftStoreDialog.builder;
                // After this block, the event's user is the only entry in selectedUsers and their
                // id is added to selectedUserIds. The adapter is then told to redraw the user row.
                selBuilder.updateSelection(null);
                selBuilder.selectedUsers.clear();
                selBuilder.selectedUsers.add(currentSelUser);
                selBuilder.selectedUserIds.add(currentSelUser.customerId);
                selBuilder.userAdapter.notifyDataSetChanged();
            } else {
                // With no cached gifts, the gift list is requested instead, and the subscription
                // is tied to the activity.
                activity.addSubscription(activity.apiClient.getGifts());
            }
        }
    }

}
