/*
 * Opens a user-info popup for the tapped member of the room info popup, tied to the current RTC
 * room. The popup's refresh action resets the member list to page 1 and reloads it, and its close
 * action also dismisses the room info popup.
 */
package com.lanredex.club.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.room.model.CustomerHead;
import app.voice.RoomRtcManager;
import com.lxj.xpopup.core.PopupInfo;

public class RoomApplyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RoomInfoPopView2 popView;

    public RoomApplyItemClickListener(RoomInfoPopView2 popView) {
        this.popView = popView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes memberList directly, so that list must match the adapter's data in
        // order.
        CustomerHead customerHead = popView.memberList.get(position);
        PopupInfo config = new PopupInfo();
        RoomUserInfoPopView userInfoPopView = new RoomUserInfoPopView(this.popView.getContext(), customerHead.customerId, RoomRtcManager.currentRoomId);
        userInfoPopView.actionListener = new RoomUserInfoPopView.OnPopActionListener() {
            @Override
            public void onRefresh() {
                RoomInfoPopView2 infoPopView = RoomApplyItemClickListener.this.popView;
                infoPopView.page = 1;
                RoomInfoPopView2.reloadMembers(infoPopView);
            }

            @Override
            public void onClose() {
                RoomApplyItemClickListener.this.popView.dismiss();
            }
        };
        userInfoPopView.popupInfo = config;
        userInfoPopView.show();
    }
}
