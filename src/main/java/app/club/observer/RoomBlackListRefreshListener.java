package app.club.observer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.ui.room.RoomUserBlackActivity;

public final class RoomBlackListRefreshListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public final RoomUserBlackActivity activity;

    @Override
    public void onLoadMoreRequested() {
        RoomUserBlackActivity roomUserBlackActivity = activity;
        roomUserBlackActivity.pageNum++;
        activity.loadBlackList();
    }

    @Override
    public void onRefresh() {
        activity.mSwpView.setRefreshing(false);
        activity.pageNum = 1;
        activity.loadBlackList();
    }

    public RoomBlackListRefreshListener(RoomUserBlackActivity activity, int index) {
        this.activity = activity;
    }
}
