/*
 * Drives paging of the fragment's member list. Pull-to-refresh resets pageNum to 1 and reloads,
 * while load-more increments pageNum first, so loadMembers reads the page to fetch from the
 * fragment's field.
 */
package app.club.observer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.ui.room.RoomUserFragment;

public final class RoomUserListListener
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    public final RoomUserFragment fragment;

    public RoomUserListListener(RoomUserFragment fragment, int type) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped at once rather than when loading finishes.
        fragment.mSwpView.setRefreshing(false);
        fragment.pageNum = 1;
        fragment.loadMembers();
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.pageNum++;
        fragment.loadMembers();
    }
}
