package app.club.observer;

import com.lxj.xpopup.core.PopupInfo;
import android.content.Context;
import android.text.TextUtils;

import app.base.BaseActivity;
import app.network.api.BaseLoadingObserver;
import app.room.model.RoomInfo;
import app.room.model.RoomLevelData;
import app.text.StringUtils;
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
        if (activity.roomInfo.memberType == 1) {
            // 编辑公告
            PopupInfo popupInfo = new PopupInfo();
            BasePopupView editPopView = new RoomEditDesPopView(
                    activity.context, StringUtils.orDefault(notice, ""), null);
            editPopView.popupInfo = popupInfo;
            editPopView.show();
        } else {
            if (TextUtils.isEmpty(notice)) {
                notice = "\n\n\n";
            }
            BaseActivity context = activity.context;
            String title = activity.getString(R.string.t3);
            String content = StringUtils.orDefault(notice, "");
            String confirmText = activity.getString(R.string.qj);
            ConfirmDismissCallback callback = new ConfirmDismissCallback(this);
            
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
            ConfirmPopupView confirmPopupView = new ConfirmPopupView(context, 0);
            confirmPopupView.title = title;
            confirmPopupView.content = content;
            confirmPopupView.hint = null;
            confirmPopupView.cancelText = "";
            confirmPopupView.confirmText = confirmText;
            confirmPopupView.cancelListener = null;
            confirmPopupView.confirmListener = callback;
            confirmPopupView.isHideCancel = true;
            confirmPopupView.popupInfo = popupInfo;
            confirmPopupView.show();
        }
        
        RoomLevelData roomLevelData = roomInfo.roomLevelDataVO;
        if (roomLevelData != null) {
            RoomRtcManager.Holder.instance.roomLevel = roomLevelData.currentLevel;
            activity.micManager.updateVolumeIcons();
        }
    }
}
