/*
 * Handles the list adapter's load-more request. It advances the info popup's page counter first,
 * then reloads members, so the reload runs with the next page number.
 */
package app.room;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.dialog.RoomInfoPopView2;

public class RoomInfoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final RoomInfoPopView2 infoView;

    public RoomInfoLoadMoreListener(RoomInfoPopView2 infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onLoadMoreRequested() {
        RoomInfoPopView2 infoView = this.infoView;
        infoView.page++;
        RoomInfoPopView2.reloadMembers(infoView);
    }
}
