/*
 * Item-click listener for the online-user list. The clicked position indexes activity.onlineUsers,
 * and that user's customerId plus the room id open a user-info popup.
 */
package app.club.observer;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.ui.room.AudioRoomActivity;

import com.lxj.xpopup.core.PopupInfo;

//用户信息点击监听器
public class UserInfoClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AudioRoomActivity activity;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PopupInfo popupConfig = new PopupInfo();
        // This assumes adapter positions match onlineUsers; a mismatched position picks the wrong
        // user or fails in get.
        RoomUserInfoPopView pop = new RoomUserInfoPopView(activity.context,
                activity.onlineUsers.get(position).customerId, activity.roomId);
        pop.popupInfo = popupConfig;
        pop.show();
    }

    public UserInfoClickListener(AudioRoomActivity activity) {
        this.activity = activity;
    }
}
