/*
 * Shows the party tab's hot room list and keeps it current; a header above the list holds a banner
 * and an auto-scrolling rank strip. initView builds the adapter and header and starts the first
 * load. loadData fetches the hot room list and, when asked to show loading, the banners and
 * ranking as well. A RefreshHandler message posted 30 seconds ahead drives a silent reload while
 * the fragment is resumed. Each load result, each skipped load and onResume push that message
 * back, and onPause removes it. Tapping a room enters it directly or, for a locked room the user
 * did not create, first asks for a password in a popup.
 */
package com.lanredex.club.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.ui.RankActivity;
import com.lanredex.club.ui.adapter.HomeRoomAdapter;
import com.lanredex.club.ui.adapter.MainRankBannerAdapter;
import com.lanredex.club.widget.AutoPollRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.zhouwei.mzbanner.MZBannerView;

import app.base.BaseFragment;

import app.util.ToastUtil;

import app.room.RecyclerLayoutHelper;
import app.room.model.ApiException;
import app.room.model.GuideConfig;
import app.room.model.HotRoomData;
import app.room.model.RoomListItem;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.club.observer.RoomGuideClickConsumer;
import app.club.observer.RoomPartyBannerObserver;
import app.club.observer.RoomPartyRankObserver;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.SpStorage;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.lxj.xpopup.core.PopupInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RoomPartyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.recycler_room_hot)
    public RecyclerView mRecyclerRoomHot;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSpLayout;
    /**
     * Stays null until the first onResume and is reused after that, so every place that schedules
     * a refresh checks it for null first.
     */
    public RefreshHandler refreshHandler;
    public HomeRoomAdapter roomAdapter;
    /**
     * Holds the last hot room reply. Null means nothing has loaded yet, which is what lets
     * loadData(false, ...) fetch once and then do nothing.
     */
    public HotRoomData hotRoomData;
    public View headerView;
    public MZBannerView bannerView;
    public AutoPollRecyclerView rankRecycler;
    public MainRankBannerAdapter bannerAdapter;
    public List<RoomListItem> hotRooms;
    public View bannerLayout;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set in onResume and cleared in onPause. The refresh handler reloads only while this is true.
     */
    public boolean isResumed;

    @Override
    public int getLayoutId() {
        return R.layout.dq;
    }

    @Override
    public void initView() {
        mSpLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSpLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        hotRooms = RecyclerLayoutHelper.setupLayoutManager(mRecyclerRoomHot, layoutManager);
        roomAdapter = new HomeRoomAdapter(hotRooms);

        // The header is inflated without a parent and added through the adapter, so it scrolls
        // with the room list. The banner, banner layout and rank strip are looked up inside it.
        headerView = View.inflate(context, R.layout.fi, null);
        bannerView = headerView.findViewById(R.id.banner);
        bannerLayout = headerView.findViewById(R.id.layout_banner);

        rankRecycler = headerView.findViewById(R.id.recycler_rank);
        headerView.findViewById(R.id.rank_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, RankActivity.class);
                        startActivity(intent);
                    }
                });

        // The adapter is attached before the first load, so the setNewData call in the reply
        // updates what is on screen.
        roomAdapter.addHeaderView(headerView);
        roomAdapter.setOnItemClickListener(this);
        mRecyclerRoomHot.setAdapter(roomAdapter);
        // forceLoad is false but this still fetches because hotRoomData is null. showLoading true
        // shows the spinner and also loads the banners and ranking.
        loadData(false, true);

        // Guide events are delivered on the main thread. The subscriber is registered with
        // addSubscription, so it is tracked with the fragment's other requests.
        Flowable guideObservable = EventBus.EventBusHolder.instance.observe(GuideConfig.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver o = new BaseLoadingObserver() {
            @Override
            public void onNext(Object value) {
                final GuideConfig guideConfig = (GuideConfig) value;
                // Shows the room click guide once rooms are listed and the guide flag is not set
                if (!SpStorage.getInstance().getBoolean("guide_room_click" + AppUtils.accessId, true)) {
                    // Any exception while scheduling the delayed guide is printed and swallowed,
                    // so onNext never throws back into the event stream.
                    try {
                        // The guide step waits 500 ms, with the timer on the io scheduler and
                        // delivery on the main thread. It only runs when the adapter reports at
                        // least one item.
                        if (roomAdapter.getItemCount() > 0)
                            addSubscription(Flowable.just(1).delay(500L, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new RoomGuideClickConsumer(RoomPartyFragment.this)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        guideObservable.subscribe(o);
        addSubscription(o);
    }

    /**
     * forceLoad bypasses the cached hotRoomData, and showLoading both shows the spinner and adds
     * the banner and ranking requests. Nothing is fetched unless the parent is a RoomFragment.
     * Nothing is fetched while the parent's pager is on page 1 either; in that case only the
     * refresh is pushed back, so the check runs again later.
     */
    public void loadData(boolean forceLoad, final boolean showLoading) {
        final RoomFragment roomFragment = (RoomFragment) getParentFragment();
        if (forceLoad || hotRoomData == null) {
            if (roomFragment != null) {
                final boolean ret = roomFragment.mViewpager != null && roomFragment.mViewpager.getCurrentItem() == 1;
                if (ret) {
                    if (refreshHandler != null) {
                        // Removing the message before sending keeps at most one refresh pending.
                        // 30 * 1000 ms is 30 seconds.
                        refreshHandler.removeMessages(2222);
                        refreshHandler.sendEmptyMessageDelayed(2222, 30 * 1000);
                    }
                    return;
                }
                // The spinner is only switched on when it is not already showing, for example when
                // pull-to-refresh has already started it.
                if (!mSpLayout.isRefreshing() && showLoading)
                    mSpLayout.setRefreshing(true);
                Flowable observable = apiClient.api.fetchHotRoomData(apiClient.buildRequestBody("homePage/party/hotRoomList", ""))
                        .compose(new ResponseTransformer())
                        .compose(new RetryTransformer());
                BaseLoadingObserver o = new BaseLoadingObserver() {
                    @Override
                    public void onError(ApiException err) {
                        super.onError(err);
                        ToastUtil.showToast(err.getDisplayMessage());
                        // On error the spinner stops and the refresh is still rescheduled, so a
                        // failed load is tried again about 30 seconds later.
                        mSpLayout.setRefreshing(false);
                        if (refreshHandler != null) {
                            refreshHandler.removeMessages(2222);
                            refreshHandler.sendEmptyMessageDelayed(2222, 30 * 1000);
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        HotRoomData data = (HotRoomData) value;
                        // The reply is cached even when it is null. In that case hotRoomData stays
                        // null, and the next non-forced load fetches again.
                        RoomPartyFragment.this.hotRoomData = data;
                        if (data != null) {
                            // A missing or empty room list leaves the adapter's current rows in
                            // place instead of clearing them.
                            if (data.hotRoomVOList != null && data.hotRoomVOList.size() > 0) {
                                roomAdapter.setNewData((List) RoomPartyFragment.this.hotRoomData.hotRoomVOList);
                            }
                        }
                        // Only loads that asked for the spinner refresh the banner and rank
                        // header. The first load from initView and pull-to-refresh pass true,
                        // while the timer's loadData(true, false) refreshes just the room list.
                        if (showLoading) {
                            Flowable observable = RequestWrapperH.wrapWithHandlerH(apiClient.getBanners(1));
                            RoomPartyBannerObserver bannerObserver = new RoomPartyBannerObserver(RoomPartyFragment.this);
                            observable.subscribe(bannerObserver);
                            addSubscription(bannerObserver);

                            Flowable observable1 = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                                    apiClient.api.fetchRoomRankingData(apiClient.buildRequestBody("ranking/homeRanking", ""))));
                            RoomPartyRankObserver rankObserver = new RoomPartyRankObserver(RoomPartyFragment.this);
                            observable1.subscribe(rankObserver);
                            addSubscription(rankObserver);
                        }
                        mSpLayout.setRefreshing(false);
                        // After a successful load, the next silent reload is again 30 seconds
                        // away, counted from this reply.
                        if (refreshHandler != null) {
                            refreshHandler.removeMessages(2222);
                            refreshHandler.sendEmptyMessageDelayed(2222, 30 * 1000);
                        }
                    }
                };
                observable.subscribe(o);
                addSubscription(o);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData(true, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position past the end of the data, for example a tap that arrives after
        // a refresh shrank the list.
        if (roomAdapter != null && roomAdapter.getData().size() > position) {
            RoomListItem roomListItem = (RoomListItem) roomAdapter.getItem(position);
            if (roomListItem == null) return;
            // A room created by the logged-in account, meaning a non-empty accessId equal to the
            // creator id, is entered with an empty password and -1 without asking, even when it is
            // locked.
            if (!TextUtils.isEmpty(AppUtils.accessId) && AppUtils.accessId.equals(roomListItem.roomCreateCustomerId)) {
                AudioRoomActivity.enterRoom(context, roomListItem.roomNo, "", -1);
            } else {
                if (roomListItem.needPassword) {
                    // The password popup does not auto-dismiss and cannot be closed by an outside
                    // touch or the back key.
                    PopupInfo config = new PopupInfo();
                    config.autoDismiss = Boolean.valueOf(false);
                    config.isDismissOnTouchOutside = Boolean.valueOf(false);
                    config.isDismissOnBackPressed = Boolean.valueOf(false);
                    // The callback carries this fragment and the tapped item, so the join request
                    // can be sent when the password is confirmed.
                    BasePopupView popupView = new RoomPwdPopView(context, new RoomPwdCallbackImpl(RoomPartyFragment.this, roomListItem),
                            getString(R.string.n9));
                    popupView.popupInfo = config;
                    popupView.show();
                } else {
                    AudioRoomActivity.enterRoom(context, roomListItem.roomNo);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The rank strip scrolls only while the fragment is shown. Both branches check for null
        // because the strip exists only after initView.
        if (!hidden) {
            if (rankRecycler != null) rankRecycler.startAutoPoll();
        } else {
            if (rankRecycler != null) rankRecycler.stopAutoPoll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (refreshHandler != null) {
            // Removing the pending message stops the refresh cycle, and onResume starts it again.
            refreshHandler.removeMessages(2222);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The handler is reused or created once, and the first reload after resume is scheduled 30
        // seconds out, not immediately.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(2222);
            refreshHandler.sendEmptyMessageDelayed(2222, 30 * 1000);
        } else {
            refreshHandler = new RefreshHandler(context);
            refreshHandler.removeMessages(2222);
            refreshHandler.sendEmptyMessageDelayed(2222, 30 * 1000);
        }
    }

    // Reloads the hot room list every 30 seconds while the fragment is resumed
    public class RefreshHandler extends Handler {

        public RefreshHandler(Context context) {
            new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2222:
                    // loadData(true, false) forces a silent fetch, and its reply, or the page-1
                    // skip, schedules the next message. When no RoomFragment parent is found,
                    // nothing is rescheduled and the cycle stops until the next onResume.
                    if (isResumed)
                        loadData(true, false);
                    break;
            }
        }
    }

}
