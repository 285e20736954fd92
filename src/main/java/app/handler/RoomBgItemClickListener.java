/*
 * Handles a tap in the background sheet. It takes the RoomItem at the tapped position from
 * bgView.bgList and sends setRoomBackground for RoomRtcManager.currentRoomId, wrapped by
 * RequestWrapperH, with a RoomBgCallback subscribed. It then dismisses the sheet at once, without
 * waiting for the answer.
 */
package app.handler;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.dialog.RoomBgPopView;

import app.callbacks.RequestWrapperH;
import app.network.api.ApiClient;
import app.room.RoomBgCallback;
import app.room.model.RoomItem;
import app.voice.RoomRtcManager;

/**
 * A tap on a background in the room background sheet sets it as the current room's background;
 * RoomBgCallback announces the change (TypeRequest 6) or shows the server's message. The sheet
 * closes.
 */
public class RoomBgItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RoomBgPopView bgView;

    public RoomBgItemClickListener(RoomBgPopView bgView) {
        this.bgView = bgView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes bgList directly, so bgList must hold the adapter's items in the
        // same order.
        RoomItem item = bgView.bgList.get(position);
        RoomBgCallback callback = new RoomBgCallback(bgView, bgView.getContext());
        RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().setRoomBackground(RoomRtcManager.currentRoomId, item))
                .subscribe(callback);
        // Runs right after subscribing. The callback still holds bgView for when the answer
        // arrives.
        bgView.dismiss();
    }
}
