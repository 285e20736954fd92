/*
 * Appends the background list from a reply to the popup's bgList and refreshes its adapter. The
 * response code is not checked, and nothing is cleared first, so each call adds to the existing
 * list.
 */
package app.room;

import com.lanredex.club.dialog.RoomBgPopView;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;

import java.util.List;

public class RoomBgListCallback extends BaseLoadingObserver<ApiResponse<List>> {


    public final RoomBgPopView roomBgView;

    public RoomBgListCallback(RoomBgPopView bgView) {
        this.roomBgView = bgView;
    }

    @Override
    public void onNext(ApiResponse<List> resp) {
        if (resp.getData() != null) {
            roomBgView.bgList.addAll(resp.getData());
            roomBgView.adapter.notifyDataSetChanged();
        }
    }
}
