/*
 * A single click handler for the room info popup, where the action is fixed at construction by
 * actionType. 0 opens the host apply popup, 1 opens the room level screen, and any other value
 * opens the room description editor. Each view that uses this class gets its own instance with its
 * own actionType.
 */
package app.room;

import android.content.Intent;
import android.view.View;

import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.dialog.RoomEditDesCallback;
import com.lanredex.club.dialog.RoomEditDesPopView;
import com.lanredex.club.dialog.RoomInfoPopView2;
import com.lanredex.club.ui.room.RoomLevelActivity;
import com.lxj.xpopup.core.BasePopupView;

import app.room.model.RoomLevelData;
import app.voice.RoomRtcManager;
import com.lxj.xpopup.core.PopupInfo;

public final class RoomInfoClickListener implements View.OnClickListener {

    public final RoomInfoPopView2 infoView;
    /**
     * Selects the branch in onClick; every value other than 0 and 1 leads to the description
     * editor.
     */
    public final int actionType;

    public RoomInfoClickListener(RoomInfoPopView2 infoView, int typeIndex) {
        this.actionType = typeIndex;
        this.infoView = infoView;
    }

    @Override
    public final void onClick(View it) {
        switch (this.actionType) {
            case 0:
                PopupInfo opt = new PopupInfo();
                // When the host apply popup invokes the lambda, the info popup reloads its host
                // request count with false. This keeps the count current after changes made in
                // that popup.
                BasePopupView popView = new HostApplyPopView(
                        infoView.activity,
                        RoomRtcManager.currentRoomId,
                        true, count -> infoView.loadHostRequestCount(false)
                );
                popView.popupInfo = opt;
                popView.show();
                return;
            case 1: {
                RoomInfoPopView2 infoView = this.infoView;
                // Without room details there is no level data to pass on, so the click does
                // nothing.
                if (infoView.roomDetail == null) {
                    return;
                }
                Intent intent = new Intent(infoView.activity, RoomLevelActivity.class);
                RoomLevelData roomLevelDataVO = infoView.roomDetail.roomLevelDataVO;
                int currentLevel = roomLevelDataVO.currentLevel;
                double currentExperience = roomLevelDataVO.currentExperience;
                // Progress is read from the on-screen bar rather than worked out from experience,
                // so the level screen gets the value the popup is showing.
                int progress = infoView.levelProgressBar.getProgress();
                intent.putExtra("currentLevel", currentLevel);
                intent.putExtra("currentExperience", currentExperience);
                intent.putExtra("progress", progress);
                infoView.activity.startActivity(intent);
                return;
            }
            default:
                PopupInfo opt3 = new PopupInfo();
                BasePopupView popView3 = new RoomEditDesPopView(
                        infoView.activity,
                        infoView.noticeText.getText() + "",
                        new RoomEditDesCallback(infoView)
                );
                popView3.popupInfo = opt3;
                popView3.show();
                return;
        }
    }


}
