/*
 * Handles the server reply to a mic request made from the host apply popup. On code 0 there are
 * three outcomes. The RTC manager may be asked for the seat directly, or a notice is shown if a
 * request already exists. Otherwise a new pending request is recorded, a command message is
 * broadcast and the apply list reloads from page one. Any other code shows the server message in a
 * confirm popup.
 */
package app.room;

import com.lanredex.club.R;
import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.ui.room.AudioMicManager;

import app.billing2.AppUtils;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.MicRequestDetail;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.util.ToastUtil;

import java.util.HashMap;

public class HostApplyCallback extends BaseLoadingObserver<ApiResponse<MicRequestDetail>> {


    public final HostApplyPopView hostApplyView;
    /**
     * The mic position the request was made for; it is copied into the reply detail before the
     * detail is stored.
     */
    public final int micId;


    public HostApplyCallback(HostApplyPopView popView, int micId) {
        this.hostApplyView = popView;
        this.micId = micId;
    }

    @Override
    public void onNext(ApiResponse<MicRequestDetail> resp) {
        if (resp.getCode() == 0) {
            MicRequestDetail micRequestDetail = resp.getData();
            // When statusEnum is 1, the seat request goes straight to the RTC manager, with no
            // toast and no list refresh.
            if (micRequestDetail.statusEnum == 1) {
                RoomRtcManager.Holder.instance.requestMicPosition(micId);
            } else {
                if (micRequestDetail.requested) {
                    PopupFactory.showSimpleConfirm(hostApplyView.getContext(), AppUtils.getStringRes(R.string.mh));
                } else {
                    ToastUtil.showToast(R.string.iw);
                    // Tagging the detail with micId lets the stored pending request record which
                    // seat it is for.
                    micRequestDetail.micId = micId;
                    AudioMicManager micManager = RoomRtcManager.Holder.instance.micManager;
                    // With no mic manager, the pending request is not stored, but the message and
                    // the list reload still run.
                    if (micManager != null) {
                        micManager.pendingMicRequest = micRequestDetail;
                    }
                    HashMap data = new HashMap();
                    data.put("commandType", 4);
                    MessageSender.sendMessage(2, 1, data, RoomRtcManager.Holder.instance, null);
                    // Setting pageIndex to 1 before loadApplyList makes the list reload from its
                    // first page.
                    hostApplyView.pageIndex = 1;
                    hostApplyView.loadApplyList();
                }
            }
        } else {
            PopupFactory.showSimpleConfirm(hostApplyView.getContext(), resp.getMessage());
        }
    }

}
