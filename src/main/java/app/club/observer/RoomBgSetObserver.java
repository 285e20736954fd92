/*
 * Stores the background list from an API response on the activity, then has the activity refresh
 * its background lists. The assignment comes first, so refreshBgLists runs with bgData already set
 * to the new data.
 */
package app.club.observer;

import com.lanredex.club.ui.room.RoomBgSetActivity;

import app.room.model.RoomSystemList;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;

public class RoomBgSetObserver extends BaseLoadingObserver<ApiResponse<RoomSystemList>> {
    public final RoomBgSetActivity activity;

    public RoomBgSetObserver(RoomBgSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ApiResponse<RoomSystemList> roomSystemListApiResponse) {
        activity.bgData = roomSystemListApiResponse.getData();
        activity.refreshBgLists();
    }
}
