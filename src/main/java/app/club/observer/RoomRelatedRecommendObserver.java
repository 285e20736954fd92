package app.club.observer;

import android.view.View;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.PageResult;
import app.room.model.RoomListItem;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.RoomRelatedFollowFragment;
import app.util.ToastUtil;

import java.util.List;

public class RoomRelatedRecommendObserver extends BaseLoadingObserver {
    public final RoomRelatedFollowFragment fragment;

    public RoomRelatedRecommendObserver(RoomRelatedFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtil.showToast(e.getDisplayMessage());
        fragment.mSpLayout.setRefreshing(false);
    }

    @Override
    public void onNext(Object response) {
        fragment.roomListResponse = (PageResult) response;
        if (fragment.roomListResponse == null) {
            fragment.roomListResponse = new PageResult();
        }
        List<RoomListItem> roomListItem = fragment.roomListResponse.list;
        if (roomListItem != null
                && roomListItem.size() > 0) {
            fragment.roomAdapter.setNewData((List) fragment.roomListResponse.list);
            fragment.pageIndex++;
        } else {
            fragment.roomAdapter.setEmptyView(
                    View.inflate(fragment.context, R.layout.fm, null));
        }
        fragment.mSpLayout.setRefreshing(false);
    }
}
