/*
 * Lists rooms for one tab of RoomRelatedFragment, chosen by roomType: type 0 pages through
 * getRecentVisits and other types through getAttentionRooms. Tapping a room enters it directly, or
 * first asks for a password through RoomPwdPopView and PasswordConfirmCallback. Pull to refresh
 * reloads page 1 only when this fragment's type equals the parent's current tab, and it asks the
 * parent, when present, to reload its room info. Load more fetches the next page and appends it to
 * the adapter.
 */
package com.lanredex.club.ui.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.ui.adapter.HomeRoomAdapter;
import com.lxj.xpopup.core.BasePopupView;

import app.base.BaseFragment;
import app.billing2.AppUtils;
import app.room.RecyclerLayoutHelper;
import app.room.model.PageResult;
import app.room.model.RoomListItem;
import app.room.model.ApiException;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.club.observer.RoomRelatedFollowObserver;
import app.club.observer.RoomRelatedRecommendObserver;
import com.lxj.xpopup.core.PopupInfo;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class RoomRelatedFollowFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Type whose pages come from getRecentVisits; every other value uses getAttentionRooms.
     */
    public static final int DEFAULT_ROOM_TYPE = 0;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSpLayout;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    /**
     * Next page to request on load more. It starts at 1, is set back to 1 on refresh, and grows by
     * one only after a non-empty page.
     */
    public int pageIndex = 1;
    public List<RoomListItem> roomList;
    public HomeRoomAdapter roomAdapter;
    public PageResult roomListResponse;
    public int roomType;
    /**
     * Set in initView from getParentFragment. The cast requires the parent to be a
     * RoomRelatedFragment, and onRefresh checks it for null.
     */
    public RoomRelatedFragment parentFragment;

    @Override
    public void initView() {
        mSpLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSpLayout.setOnRefreshListener(this);
        parentFragment = (RoomRelatedFragment) getParentFragment();
        ArrayList list = RecyclerLayoutHelper.setupLayoutManager(mRecyclerView, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        roomAdapter = new HomeRoomAdapter(list);
        // 添加加载监听
        if (roomType == 1) {
            roomAdapter.setOnLoadMoreListener(this, mRecyclerView);
        }
        roomAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(roomAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // roomType is read here because initView depends on it to decide on load more.
        roomType = getArguments().getInt("roomType");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early for a position past the end of the data, so getItem is never asked for a
        // missing row.
        if (roomAdapter == null || roomAdapter.getData().size() <= position) return;

        RoomListItem data = (RoomListItem) roomAdapter.getItem(position);
        if (data == null) return;

        // The room's creator enters straight away without the password prompt. The isEmpty check
        // keeps an unset accessId from counting as a match.
        if (!TextUtils.isEmpty(AppUtils.accessId) && AppUtils.accessId.equals(data.roomCreateCustomerId)) {
            AudioRoomActivity.enterRoom(context, data.roomNo, "", -1);
            return;
        }
        if (data.needPassword) {
            PopupInfo popupConfig = new PopupInfo();
            // Outside taps and the back key do not close the password prompt.
            popupConfig.autoDismiss = false;
            popupConfig.isDismissOnTouchOutside = false;
            popupConfig.isDismissOnBackPressed = false;
            // The callback keeps this fragment and the tapped room, which PasswordJoinObserver
            // later uses for the context and the room number.
            BasePopupView popupView = new RoomPwdPopView(context, new PasswordConfirmCallback(this, data), getString(R.string.n9));
            popupView.popupInfo = popupConfig;
            popupView.show();
        } else {
            AudioRoomActivity.enterRoom(context, data.roomNo);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Both branches append one page. A null or empty page ends loading, and a failure marks
        // load more as failed without changing pageIndex, so a retry asks for the same page.
        if (roomType == DEFAULT_ROOM_TYPE) {
            // 加载更多
            Flowable observable = apiClient.getRecentVisits(pageIndex).compose(new ResponseTransformer())
                    .compose(new RetryTransformer());
            BaseLoadingObserver subscriber = new BaseLoadingObserver() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    roomAdapter.loadMoreFail();
                }

                @Override
                public void onNext(Object o) {
                    // Recent visits come back as a plain list, unlike the attention rooms below,
                    // whose items sit in PageResult.list.
                    List recentRoomList = (List) o;
                    if (recentRoomList == null || recentRoomList.size() == 0) {
                        // 已经获取到所有的数据
                        roomAdapter.loadMoreEnd();
                    } else {
                        roomAdapter.addData(recentRoomList);
                        roomAdapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
            };
            observable.subscribe(subscriber);
            addSubscription(subscriber);
        } else {
            // 加载更多
            Flowable observable = apiClient.getAttentionRooms(pageIndex)
                    .compose(new ResponseTransformer())
                    .compose(new RetryTransformer());
            BaseLoadingObserver subscriber = new BaseLoadingObserver() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    roomAdapter.loadMoreFail();
                }

                @Override
                public void onNext(Object o) {
                    PageResult pageResult = (PageResult) o;
                    List<RoomListItem> recentRoomList = pageResult.list;
                    if (recentRoomList == null || recentRoomList.size() == 0) {
                        // 已经获取到所有的数据
                        roomAdapter.loadMoreEnd();
                    } else {
                        roomAdapter.addData(pageResult.list);
                        roomAdapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
            };
            observable.subscribe(subscriber);
            addSubscription(subscriber);
        }
    }


    @Override
    public void onRefresh() {
        // Only the fragment whose roomType equals the parent's current tab index reloads its
        // rooms, and only while the parent's tab is selected, so hidden sibling tabs do not fetch.
        if (parentFragment != null && parentFragment.isParentTabSelected()
                && parentFragment.getCurrentTabIndex() == roomType) {
            // Turns the spinner on if it is not already showing, for example when onRefresh is
            // called directly rather than by a swipe.
            if (!mSpLayout.isRefreshing()) {
                mSpLayout.setRefreshing(true);
            }
            pageIndex = 1;
            if (roomType == DEFAULT_ROOM_TYPE) {
                // 下拉刷新
                Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.getRecentVisits(1)));
                RoomRelatedFollowObserver subscriber = new RoomRelatedFollowObserver(this);
                observable.subscribe(subscriber);
                addSubscription(subscriber);
            } else {
                //下拉刷新
                Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.getAttentionRooms(1)));
                RoomRelatedRecommendObserver subscriber = new RoomRelatedRecommendObserver(this);
                observable.subscribe(subscriber);
                addSubscription(subscriber);
            }
        }
        // The parent's room info is reloaded on every refresh, even when this fragment skipped its
        // own request.
        if (parentFragment != null) {
            parentFragment.loadRoomInfo(true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dp;
    }
}
