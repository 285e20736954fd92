/*
 * Lists the members of the user's own room, with pull-to-refresh, paged load-more and a badge that
 * counts pending host requests. The room number is read from shared storage under "room_no"
 * followed by the account id. Tapping a member stores that number when it is missing, and
 * otherwise opens the member's info popup. Refresh reloads the list only when the parent
 * RoomRelatedFragment reports its tab selected and its current tab index as 2. Even so, refresh
 * always asks the parent to reload room info. The badge reloads on every resume and on each list
 * refresh.
 */
package com.lanredex.club.ui.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.ui.adapter.RoomMyRoleAdapter;
import com.lxj.xpopup.core.BasePopupView;

import app.base.BaseFragment;

import app.billing.RequestClickListener;
import app.billing2.AppUtils;
import app.billing2.SpStorage;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.club.observer.RoomPersonListObserver;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.RecyclerLayoutHelper;
import app.room.model.CustomerHead;
import app.room.model.ApiException;
import app.room.model.HostRequestStats;
import app.room.model.PagedList;
import app.room.model.RoomDetail;

import io.reactivex.Flowable;

import com.lxj.xpopup.core.PopupInfo;

import java.util.ArrayList;

public class RoomPersonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSpLayout;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.rl_ruser_req)
    public RelativeLayout mRlReq;
    /**
     * Taken from getParentFragment in initView. When it is null, refresh neither reloads the list
     * nor calls the parent.
     */
    public RoomRelatedFragment relatedFragment;
    public RoomMyRoleAdapter roleAdapter;
    public PagedList roleListData;
    public final static int ZERO_FLAG = 0;
    /**
     * The next page for load-more. Refresh sets it to 1, and load-more advances it only after a
     * page that has rows.
     */
    public int pageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.dr;
    }

    @Override
    public void initView() {
        mSpLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSpLayout.setOnRefreshListener(this);

        relatedFragment = (RoomRelatedFragment) getParentFragment();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ArrayList roleDatas = RecyclerLayoutHelper.setupLayoutManager(mRecyclerView, layoutManager);
        roleAdapter = new RoomMyRoleAdapter(roleDatas);
        roleAdapter.setOnItemClickListener(this);
        roleAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(roleAdapter);

        // The room number stored at view creation; the request click listener reads it again at
        // each tap, as my room is looked up later.
        final String roomNo = SpStorage.getInstance().getString("room_no" + AppUtils.accessId, "");
        mRlReq.setOnClickListener(new RequestClickListener(this, roomNo));
    }

    /**
     * forceLoad is passed to getHostRequestNum unchanged, and both callers here pass false. A
     * count above zero shows the number, so 3 shows "3". Zero or less hides the badge, and a null
     * reply leaves it as it was.
     */
    public final void loadRequestCount(boolean forceLoad) {
        final String roomNo = SpStorage.getInstance().getString("room_no" + AppUtils.accessId, "");
        Flowable observable = RequestWrapperL.wrapWithHandlerL(
                RequestWrapperH.wrapWithHandlerH(apiClient.getHostRequestNum(roomNo, forceLoad)));
        BaseLoadingObserver o = new BaseLoadingObserver() {
            @Override
            public void onNext(Object value) {
                HostRequestStats data = (HostRequestStats) value;
                if (data != null) {
                    if (data.hostRequestNum > 0) {
                        mTvNum.setVisibility(View.VISIBLE);
                        mTvNum.setText(String.valueOf(data.hostRequestNum));
                    } else {
                        mTvNum.setVisibility(View.GONE);
                    }
                }
            }
        };
        observable.subscribe(o);
        addSubscription(o);
    }

    @Override
    public void onRefresh() {
        if (relatedFragment != null) {
            if (relatedFragment.isParentTabSelected() && relatedFragment.getCurrentTabIndex() == 2) {
                if (!mSpLayout.isRefreshing()) mSpLayout.setRefreshing(true);
                // Refresh restarts paging at 1 and requests page 1 directly. The list observer
                // receives this fragment so it can apply the reply.
                pageIndex = 1;
                Flowable observable = RequestWrapperL.wrapWithHandlerL(
                        RequestWrapperH.wrapWithHandlerH(apiClient.getMyMembers(1)));
                RoomPersonListObserver o = new RoomPersonListObserver(this);
                observable.subscribe(o);
                addSubscription(o);
                loadRequestCount(false);
            }
        }
        // Runs whether or not the list refresh happened, so every pull reloads the parent's room
        // info.
        if (relatedFragment != null) relatedFragment.loadRoomInfo(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Read again at each tap, since the branch below can write it.
        final String roomNo = SpStorage.getInstance().getString("room_no" + AppUtils.accessId, "");
        if (TextUtils.isEmpty(roomNo)) {
            // Without a stored room number, the tap only fetches the user's room and stores its
            // number. The popup opens on a later tap.
            Flowable observable = RequestWrapperL.wrapWithHandlerL(
                    RequestWrapperH.wrapWithHandlerH(apiClient.getMyRoom()));
            BaseLoadingObserver o = new BaseLoadingObserver() {
                @Override
                public void onNext(Object value) {
                    RoomDetail roomDetail = (RoomDetail) value;
                    SpStorage.getInstance().putString("room_no" + AppUtils.accessId, roomDetail.roomNo);
                }
            };
            observable.subscribe(o);
            addSubscription(o);
        } else {
            if (roleAdapter != null && roleAdapter.getData().size() > position) {
                CustomerHead roleVO = (CustomerHead) roleAdapter.getItem(position);
                if (roleVO != null) {
                    PopupInfo config = new PopupInfo();
                    // The popup gets the member's customer id and this room number, with default
                    // popup settings.
                    BasePopupView popupView = new RoomUserInfoPopView(context, roleVO.customerId, roomNo);
                    popupView.popupInfo = config;
                    popupView.show();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests pageIndex without changing it first. A failed request leaves the
        // index alone, so the next load-more asks for the same page.
        Flowable observable = apiClient.getMyMembers(pageIndex)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());
        BaseLoadingObserver o = new BaseLoadingObserver() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                roleAdapter.loadMoreFail();
            }

            @Override
            public void onNext(Object value) {
                PagedList data = (PagedList) value;
                // A null or empty page ends paging through loadMoreEnd. Otherwise the rows are
                // appended, the footer is reset and the index moves on; after page 2 returns rows,
                // the next request is page 3.
                if (data.list == null || data.list.size() == 0) {
                    roleAdapter.loadMoreEnd();
                } else {
                    roleAdapter.addData(data.list);
                    roleAdapter.loadMoreComplete();
                    pageIndex++;
                }
            }
        };
        observable.subscribe(o);
        addSubscription(o);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is requested again each time the fragment resumes.
        loadRequestCount(false);
    }
}
