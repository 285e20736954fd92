package app.club.observer;

import com.lxj.xpopup.core.PopupInfo;
import android.view.View;

import app.billing2.AppUtils;
import app.room.model.ImMessage;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;

public class RoomMessageChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final AudioRoomActivity activity;
    
    public RoomMessageChildClickListener(AudioRoomActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final ImMessage message = (ImMessage) baseQuickAdapter.getItem(i);
        int id = view.getId();
        if (id != R.id.civ_photo) {
            if (id != R.id.iv_send_hi) {
                if (id == R.id.sp_to_game) {
                    activity.mIvGame.performClick();
                }
            } else {
                if (activity.roomInfo != null) {
                    // 与该用户打招呼
                    if (!message.msgBody.containsKey("has_click")) {
                        HashMap<String, Object> msgBody = new HashMap<>();
                        msgBody.put("text", activity.getString(R.string.ve));
                        
                        String nickname = AppUtils.getString(message.msgBody, "nickName");
                        if (AppUtils.getBoolean(message.msgBody, "sendAnonymity")) {
                            nickname = activity.getString(R.string.pr);
                        }
                        String customerId = AppUtils.getString(message.msgBody, "customerId");
                        
                        msgBody.put("ait_nickname", nickname);
                        msgBody.put("ait_id", customerId);
                        msgBody.put("text_type", 1);
                        
                        MessageSender.sendMessage(
                                0, 
                                0, 
                                msgBody, 
                                RoomRtcManager.Holder.instance, 
                                null);
                        message.msgBody.put("has_click", Boolean.TRUE);
                    }
                }
            }
        } else {
            String senderId = AppUtils.getString(message.msgBody, "customerId");
            PopupInfo popupInfo = new PopupInfo();
            BasePopupView userInfoPopView = new RoomUserInfoPopView(
                    activity.context, senderId, activity.roomId);
            userInfoPopView.popupInfo = popupInfo;
            userInfoPopView.show();
        }
    }
}
