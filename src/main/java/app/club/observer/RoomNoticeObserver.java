package app.club.observer;

import android.content.Context;
import android.text.TextUtils;

import app.base.BaseActivity;
import app.network.api.BaseLoadingObserver;
import app.room.model.RoomInfo;
import app.room.model.RoomLevelData;
import app.text.StringUtil;
import app.voice.RoomRtcManager;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomEditDesPopView;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;

public class RoomNoticeObserver extends BaseLoadingObserver {
    public final AudioRoomActivity activity;
    
    public RoomNoticeObserver(AudioRoomActivity activity, Context context) 
    {
        super(context);
        this.activity = activity;
    }
    
    @Override
    public void onNext(Object response) {
        RoomInfo roomInfo = (RoomInfo) response;
        String notice = roomInfo.notice;
        if (activity.roomData.memberType == 1) {
            // 编辑公告
            k7.f_2 popupInfo = new k7.f_2();
            BasePopupView editPopView = new RoomEditDesPopView(
                    activity.activityContext, StringUtil.orDefault(notice, ""), null);
            editPopView.a = popupInfo;
            editPopView.z();
        } else {
            if (TextUtils.isEmpty(notice)) {
                notice = "\n\n\n";
            }
            BaseActivity context = activity.activityContext;
            String title = activity.getString(R.string.t3);
            String content = StringUtil.orDefault(notice, "");
            String confirmText = activity.getString(R.string.qj);
            ConfirmDismissCallback callback = new ConfirmDismissCallback(this);
            
            k7.f_2 popupInfo = new k7.f_2();
            popupInfo.b = Boolean.FALSE;
            ConfirmPopupView confirmPopupView = new ConfirmPopupView(context, 0);
            confirmPopupView.H = title;
            confirmPopupView.I = content;
            confirmPopupView.J = null;
            confirmPopupView.K = "";
            confirmPopupView.L = confirmText;
            confirmPopupView.w = null;
            confirmPopupView.x = callback;
            confirmPopupView.P = true;
            confirmPopupView.a = popupInfo;
            confirmPopupView.z();
        }
        
        RoomLevelData roomLevelData = roomInfo.roomLevelDataVO;
        if (roomLevelData != null) {
            RoomRtcManager.Holder.INSTANCE.roomLevel = roomLevelData.currentLevel;
            activity.micManager.updateVolumeIcons();
        }
    }
}
