/*
 * Routes room-screen callbacks back into the activity it holds. Mic-apply count changes update the
 * unread badge. Gift sends are passed straight to the activity's sendGift. A consumed integer may
 * open a follow prompt, and that prompt is given a new instance of this class built on the same
 * activity.
 */
package app.club.observer;

import android.view.View;

import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.dialog.RoomFocTipPopView;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.ui.room.AudioRoomActivity;

import io.reactivex.functions.Consumer;
import com.lxj.xpopup.core.PopupInfo;

import java.util.HashSet;
import java.util.List;

/**
 * AudioRoomActivity 的回调处理类
 */

public final class AudioRoomCallbacks implements HostApplyPopView.ApplyCountListener,
        GiftStoreDialog.Builder.GiftSendListener, Consumer<Integer>,
        RoomFocTipPopView.FocusTipListener {
    public final AudioRoomActivity activity;


    //只有 memberType 为 1、2、3 的成员才显示上麦申请未读数
    @Override
    public void onCountChanged(int count) {
        // Operator precedence groups this as count <= 0 OR (memberType is not 1, 2 or 3). So count
        // 4 with memberType 5 hides the badge, while count 4 with memberType 2 shows "4".
        if (count <= 0 || activity.roomInfo.memberType != 1
                && activity.roomInfo.memberType != 2
                && activity.roomInfo.memberType != 3) {
            activity.mTvMicApplyUnread.setVisibility(View.GONE);
        } else {
            activity.mTvMicApplyUnread.setText(String.valueOf(count));
            activity.mTvMicApplyUnread.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void accept(Integer o) {
        Integer integer = o;
        // Only the room's attention status decides whether the prompt opens; the emitted value
        // plays no part.
        if(!activity.roomInfo.attentionStatus) {
            PopupInfo popupConfig = new PopupInfo();
            // A PopupInfo with default settings is attached before show().
            RoomFocTipPopView roomFocTipPopView = new RoomFocTipPopView(activity.context, new AudioRoomCallbacks(activity, 3));
            roomFocTipPopView.popupInfo = popupConfig;
            roomFocTipPopView.show();
        }

    }



    @Override
    public void onGiftSend(AppGiftBean gift, HashSet ids, int quantity, List receivers) {
        activity.sendGift(gift, ids, quantity, receivers);
    }

    public AudioRoomCallbacks(AudioRoomActivity activity, int callbackType) {
        this.activity = activity;
    }
}
