/*
 * Shows one leaderboard page inside a pager, with day, week and month radio tabs. rankType comes
 * from the "type" argument and chooses the endpoint and which item fields are drawn; tabIndex
 * chooses the period sent in the request. onResume builds the list, header and listeners only
 * once, and only while this page is the pager's current item. loadRank then either rebinds the
 * cached result for the tab or fetches a new one through a subscriber that is given this fragment.
 * bindRankData fills the viewer's own row, moves the first three entries into topData for the
 * podium header and passes the rest to the adapter. Taps open a user's homepage or enter a room,
 * asking for a password through a popup when the room needs one.
 */
package com.lanredex.club.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.ui.adapter.RankAdapter;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;
import com.lanredex.club.widget.RtlViewPager;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

import app.image.ImageLoader;
import app.room.RecyclerLayoutHelper;
import app.room.model.ApiException;
import app.room.model.RankingData;
import app.room.model.RoomEnterResult;
import app.room.model.RoomRankingItem;
import app.room.model.TripleData;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.handler.RankClickListener;
import app.handler.RankListLoadSubscriber;
import app.handler.RankListRefreshSubscriber;
import app.handler.RankListSubscriber;
import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.base.BaseFragment;

import io.reactivex.Flowable;

import app.listener.HeaderPoster;

import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankIndexFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int DEFAULT_RANK = 0;

    /**
     * rankType also has to equal this fragment's page index in the pager, because initViewsOnce
     * compares it with the pager's current item.
     */
    public int rankType; // 0:财富 1:魅力 2:房间

    @BindView(R.id.rbtn_day)
    public RadioButton mRbtnDay;
    @BindView(R.id.rbtn_week)
    public RadioButton mRbtnWeek;
    @BindView(R.id.rbtn_month)
    public RadioButton mRbtnMonth;
    @BindView(R.id.rg_rank)
    public RadioGroup mRgRank;
    @BindView(R.id.recycler_rank)
    public RecyclerView mRecyclerRank;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.tv_my_num)
    public TextView mTvMyNum;
    @BindView(R.id.iv_my_header)
    public EdgeImageView mIvMyHeader;
    @BindView(R.id.tv_my_name)
    public FlashTextView mTvMyName;
    @BindView(R.id.my_level_view)
    public MultipleLevelView mMyLevelView;
    @BindView(R.id.tv_my_coin)
    public TextView mTvMyCoin;

    /**
     * These three slots are per-period caches indexed by tabIndex, not by rankType: tab 0 uses
     * wealthData, tab 1 charmData and tab 2 roomData. A null slot means that period has not been
     * loaded yet.
     */
    public RankingData wealthData;
    /**
     * topData holds the top three entries split off by bindRankData and is read by bindTopData and
     * bindTopClickListeners.
     */
    public TripleData topData;
    public RankingData roomData;
    public RankingData charmData;
    /**
     * rankList is the list returned by RecyclerLayoutHelper.setupLayoutManager and becomes the
     * adapter's initial data.
     */
    public List<RoomRankingItem> rankList;
    public RankAdapter rankAdapter;
    // 0: day, 1: week, 2: month
    public int tabIndex = RankIndexFragment.DEFAULT_RANK;
    /**
     * headerView is the podium header, inflated once in initViewsOnce and added to the adapter as
     * a header.
     */
    public View headerView;

    // Stores loaded data in the cache slot of the tab it was asked for
    public static void cacheRankData(RankIndexFragment fragment, RankingData rankingData, int tab) {
        // A tab value outside 0–2 stores nothing, so the data is dropped.
        switch (tab) {
            case 0: fragment.wealthData = rankingData; break;
            case 1: fragment.charmData = rankingData; break;
            case 2: fragment.roomData = rankingData; break;
        }
    }

    /**
     * An out-of-range tabIndex falls back to wealthData here, while isCurrentDataEmpty treats the
     * same case as empty.
     */
    public final RankingData getCurrentData() {
        switch (tabIndex) {
            case 0: return wealthData;
            case 1: return charmData;
            case 2: return roomData;
            default: return wealthData;
        }
    }

    /**
     * loadRank reads this once to decide whether to show the spinner and fetch, or to rebind the
     * cached result.
     */
    public final boolean isCurrentDataEmpty() {
        switch (tabIndex) {
            case 0: return wealthData == null;
            case 1: return charmData == null;
            case 2: return roomData == null;
            default: return true;
        }
    }

    /**
     * Fills the viewer's own row from the VO that matches rankType, then fills the podium and the
     * list from rankingList; a null argument changes nothing.
     */
    public final void bindRankData(RankingData rankingData) {
        if (rankingData == null) return;
        rankAdapter.rankType = rankType;
        if (rankType == 0 && rankingData.wealthVO != null && rankingData.wealthVO.rankingCommonDTO != null) {
            mIvMyHeader.setPhotoAndSvgUrl(rankingData.wealthVO.rankingCommonDTO.photo,
                    rankingData.wealthVO.headDecorationSvga);
            mTvMyName.setText(rankingData.wealthVO.rankingCommonDTO.nickName);
            // An empty rank number is shown as "99+". The same rule holds for the charm and room
            // rows.
            mTvMyNum.setText(TextUtils.isEmpty(rankingData.wealthVO.no) ? "99+" : rankingData.wealthVO.no);
            mTvMyCoin.setText(FormatUtils.formatCount(rankingData.wealthVO.wealthValue));
            mTvMyName.setFlashing(rankingData.wealthVO.customerLevelVO.nickNameEffect == 1);
            mMyLevelView.setLevelImg(rankingData.wealthVO.customerLevelVO);
        }
        if (rankType == 1 && rankingData.charmVO != null && rankingData.charmVO.rankingCommonDTO != null) {
            mIvMyHeader.setPhotoAndSvgUrl(rankingData.charmVO.rankingCommonDTO.photo,
                    rankingData.charmVO.headDecorationSvga);
            mTvMyName.setText(rankingData.charmVO.rankingCommonDTO.nickName);
            mTvMyNum.setText(TextUtils.isEmpty(rankingData.charmVO.no) ? "99+" : rankingData.charmVO.no);
            mTvMyCoin.setText(FormatUtils.formatCount(rankingData.charmVO.charmValue));
            mTvMyName.setFlashing(rankingData.charmVO.customerLevelVO.nickNameEffect == 1);
            mMyLevelView.setLevelImg(rankingData.charmVO.customerLevelVO);
        }
        // The room row sets no level view and no flashing name, so those keep their earlier state.
        if (rankType == 2 && rankingData.roomVO != null) {
            ImageLoader.loadDefault(context, rankingData.roomVO.coverUrl,
                    mIvMyHeader.getCircleImageView());
            mTvMyName.setText(rankingData.roomVO.roomName);
            mTvMyNum.setText(TextUtils.isEmpty(rankingData.roomVO.no) ? "99+" : rankingData.roomVO.no);
            mTvMyCoin.setText(FormatUtils.formatCount(rankingData.roomVO.roomReceivedGiftValue));
        }
        // A new TripleData is built on every bind, so a podium slot left empty by a shorter list
        // does not keep an entry from the previous period.
        topData = new TripleData();
        // Working on a copy keeps the cached rankingList whole, because the podium entries are
        // removed from the copy only. For example, 5 entries give 3 podium slots and 2 list rows,
        // while 2 entries give first and second slots, a null third slot and no rows.
        List<RoomRankingItem> list = new ArrayList<>(rankingData.rankingList);
        // Each pass looks only at index 0 and removes it once used. A null head is therefore never
        // removed, which stops the split and leaves that null in the rows.
        for (int i = 0; i < 3; i++) {
            if (list.size() > 0 && list.get(0) != null) {
                if (i == 0) topData.firstData = list.get(0);
                else if (i == 1) topData.secData = list.get(0);
                else topData.thirdData = list.get(0);
                list.remove(0);
            }
        }
        // The post puts the runnable on the header view's message queue, so it runs after this
        // method. It needs top1Name, which is set only by initViewsOnce.
        top1Name.post(new HeaderPoster(this));
        // The remaining entries replace the adapter's data; the header stays in place.
        rankAdapter.setNewData(list);
    }

    public final void loadRank(boolean isRefresh) {
        // The check is made once, before branching, so the spinner decision and the cache decision
        // use the same answer.
        boolean tempDataEmpty = isCurrentDataEmpty();
        switch (rankType) {
            case 0: {
                // The spinner is forced on only for a first load. On pull-to-refresh,
                // SwipeRefreshLayout already shows its own indicator.
                if (tempDataEmpty) mSwLayout.setRefreshing(true);
                RankingData currentData = getCurrentData();
                // Cached data is reused unless a refresh was asked for; switching tabs passes
                // false, so a period already loaded makes no request.
                if (!tempDataEmpty && !isRefresh) {
                    bindRankData(currentData);
                    break;
                } else {
                    ApiClient apiClient = this.apiClient;
                    int type = tabIndex;
                    HashMap<String, Object> params = new HashMap<>();
                    // The period index goes in the JSON body under "type"; rankType is expressed
                    // only by which endpoint is called.
                    params.put("type", type);
                    Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchRankingData(
                            apiClient.buildRequestBody("ranking/wealthRanking", AppUtils.toJson2(params)))));
                    RankListLoadSubscriber subscriber = new RankListLoadSubscriber(this);
                    observable.subscribe(subscriber);
                    // The subscriber is registered with the fragment's subscriptions; it has been
                    // given this fragment to deliver its result.
                    addSubscription(subscriber);
                }
            } break;
            // The charm ranking follows the same cache-or-fetch flow, with its own API method,
            // endpoint and subscriber class.
            case 1: {
                if (tempDataEmpty) mSwLayout.setRefreshing(true);
                RankingData currentData = getCurrentData();
                if (!tempDataEmpty && !isRefresh) {
                    bindRankData(currentData);
                    break;
                } else {
                    ApiClient apiClient = this.apiClient;
                    int type = tabIndex;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", type);
                    Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchRankingData2(
                            apiClient.buildRequestBody("ranking/charmRanking", AppUtils.toJson2(params)))));
                    RankListRefreshSubscriber subscriber = new RankListRefreshSubscriber(this);
                    observable.subscribe(subscriber);
                    addSubscription(subscriber);
                }
            } break;
            // The room ranking follows the same flow, using the honor-room endpoint and
            // RankListSubscriber.
            case 2: {
                if (tempDataEmpty) mSwLayout.setRefreshing(true);
                RankingData currentData = getCurrentData();
                if (!tempDataEmpty && !isRefresh) {
                    bindRankData(currentData);
                    break;
                } else {
                    ApiClient apiClient = this.apiClient;
                    int type = tabIndex;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", type);
                    Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchRankingData3(
                            apiClient.buildRequestBody("ranking/honorRoomRanking", AppUtils.toJson2(params)))));
                    RankListSubscriber subscriber = new RankListSubscriber(this);
                    observable.subscribe(subscriber);
                    addSubscription(subscriber);
                }
            } break;
        }
    }

    @OnClick({R.id.rbtn_day, R.id.rbtn_week, R.id.rbtn_month})
    public void onClick(View view) {
        // Each radio button sets the period and loads without forcing a refresh, so going back to
        // a period already loaded only rebinds its cache.
        switch (view.getId()) {
            case R.id.rbtn_day:
                tabIndex = 0;
                loadRank(false);
                break;
            case R.id.rbtn_week:
                tabIndex = 1;
                loadRank(false);
                break;
            case R.id.rbtn_month:
                tabIndex = 2;
                loadRank(false);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_index;
    }

    public ImageView top1Avatar;
    public ImageView top2Avatar;
    public ImageView top3Avatar;
    public ImageView top1Level;
    public ImageView top2Level;
    public ImageView top3Level;
    public FlashTextView top1Name;
    public FlashTextView top2Name;
    public FlashTextView top3Name;
    public ImageView top1Bg;
    public ImageView top2Bg;
    public ImageView top3BgView;
    public TextView topCoin1View;
    public TextView topCoin2View;
    public TextView topCoin3View;
    public MultipleLevelView topLevelView1;
    public MultipleLevelView topLevelView2;
    public MultipleLevelView topLevelView3;

    /**
     * Builds the page when it becomes the pager's resumed page (the pager resumes only the page
     * shown).
     */
    @Override
    public void onResume() {
        super.onResume();
        initViewsOnce();
    }

    public void initViewsOnce() {
        // The host must be a RankActivity, because its view pager decides whether this page is
        // shown; a null context stops here.
        RankActivity rankActivity = (RankActivity) context;
        if (rankActivity == null) return;
        RtlViewPager viewPager = rankActivity.mViewpager;
        int currentItem = viewPager == null ? 0 : viewPager.getCurrentItem();
        // The guard makes the setup run once, for the page being shown. For example, with the
        // pager on item 1, the fragment whose rankType is 0 returns; once rankAdapter exists,
        // every later resume also returns.
        if (currentItem != rankType || getCurrentData() != null || rankAdapter != null) return;
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSwLayout.setOnRefreshListener(this);
        // The layout manager is set up before the adapter is attached, and the returned list
        // becomes the adapter's backing data.
        rankList = RecyclerLayoutHelper.setupLayoutManager(mRecyclerRank,
                new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rankAdapter = new RankAdapter(rankList);
        // The podium header is inflated without a parent; its views are looked up once here and
        // kept in fields for bindTop.
        headerView = View.inflate(context, R.layout.fs, null);
        top1Avatar = headerView.findViewById(R.id.iv_top1);
        top2Avatar = headerView.findViewById(R.id.iv_top2);
        top3Avatar = headerView.findViewById(R.id.iv_top3);
        top1Level = headerView.findViewById(R.id.iv1_level);
        top2Level = headerView.findViewById(R.id.iv2_level);
        top3Level = headerView.findViewById(R.id.iv3_level);
        top1Name = headerView.findViewById(R.id.tv_top1_name);
        top2Name = headerView.findViewById(R.id.tv_top2_name);
        top3Name = headerView.findViewById(R.id.tv_top3_name);
        top1Bg = headerView.findViewById(R.id.iv_top1_bg);
        top2Bg = headerView.findViewById(R.id.iv_top2_bg);
        top3BgView = headerView.findViewById(R.id.iv_top3_bg);
        topCoin1View = headerView.findViewById(R.id.tv_coin1);
        topCoin2View = headerView.findViewById(R.id.tv_coin2);
        topCoin3View = headerView.findViewById(R.id.tv_coin3);
        topLevelView1 = headerView.findViewById(R.id.level_view1);
        topLevelView2 = headerView.findViewById(R.id.level_view2);
        topLevelView3 = headerView.findViewById(R.id.level_view3);
        // The header is added before the adapter is set on the RecyclerView, so it is there from
        // the first layout.
        rankAdapter.addHeaderView(headerView);
        mRecyclerRank.setAdapter(rankAdapter);
        rankAdapter.setOnItemClickListener(this);
        // A newly built page always starts on the day tab, with its radio button checked to match.
        tabIndex = 0;
        mRbtnDay.setChecked(true);
        loadRank(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the "type" key is missing, Bundle.getInt returns 0, which is the first page.
        rankType = getArguments().getInt("type");
    }

    /**
     * Missing podium entries (fewer than three ranked) and blank customer ids get no click
     * handler.
     */
    public final void bindTopClickListeners() {
        if (hasCustomer(topData.firstData)) {
            // Codes 3–5 mark user podium slots, unlike codes 0–2, which bindTopData uses for
            // rooms; RankClickListener receives the code.
            top1Avatar.setOnClickListener(new RankClickListener(this, 3));
        }
        if (hasCustomer(topData.secData)) {
            top2Avatar.setOnClickListener(new RankClickListener(this, 4));
        }
        if (hasCustomer(topData.thirdData)) {
            top3Avatar.setOnClickListener(new RankClickListener(this, 5));
        }
    }

    /**
     * An item counts as a user slot only when it is present, has a rankingCommonDTO and has a
     * non-empty customerId.
     */
    private static boolean hasCustomer(RoomRankingItem item) {
        return item != null && item.rankingCommonDTO != null
                && !TextUtils.isEmpty(item.rankingCommonDTO.customerId);
    }

    /**
     * Fills the podium header (avatar, name, value, level of the top three) from topData and sets
     * its taps: a user opens their homepage, a room is entered.
     */
    public final void bindTopData() {
        // This returns until initViewsOnce has built the header, because top1Name is set only
        // there.
        if (topData == null || top1Name == null) return;
        bindTop(topData.firstData, top1Avatar, top1Name, topCoin1View, topLevelView1);
        bindTop(topData.secData, top2Avatar, top2Name, topCoin2View, topLevelView2);
        bindTop(topData.thirdData, top3Avatar, top3Name, topCoin3View, topLevelView3);
        // Old listeners are cleared first, so a slot that is empty now does not keep a listener
        // bound to the previous entry.
        top1Avatar.setOnClickListener(null);
        top2Avatar.setOnClickListener(null);
        top3Avatar.setOnClickListener(null);
        if (rankType == 2) {
            if (topData.firstData != null && !TextUtils.isEmpty(topData.firstData.roomNo)) {
                top1Avatar.setOnClickListener(new RankClickListener(this, 0));
            }
            if (topData.secData != null && !TextUtils.isEmpty(topData.secData.roomNo)) {
                top2Avatar.setOnClickListener(new RankClickListener(this, 1));
            }
            if (topData.thirdData != null && !TextUtils.isEmpty(topData.thirdData.roomNo)) {
                top3Avatar.setOnClickListener(new RankClickListener(this, 2));
            }
        } else {
            bindTopClickListeners();
        }
    }

    /**
     * Draws one podium slot's avatar, name and value, and for user rankings its level and name
     * effect.
     */
    private void bindTop(RoomRankingItem item, ImageView avatar, FlashTextView name, TextView coin,
                         MultipleLevelView levelView) {
        // A missing slot is drawn from a blank item rather than skipped, so its views are
        // overwritten instead of keeping the last entry.
        if (item == null) item = new RoomRankingItem();
        ImageLoader.loadDefault(context, getRankAvatar(item), avatar);
        name.setText(getRankName(item));
        coin.setText(getRankValueText(item));
        // Rooms have no level, so the level view is hidden; user rankings show it again in case a
        // room binding hid it before.
        if (rankType == 2) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            levelView.setLevelImg(item.customerLevelVO);
            name.setFlashing(item.customerLevelVO != null && item.customerLevelVO.nickNameEffect == 1);
        }
    }

    public final String getRankValueText(RoomRankingItem roomRankingItem) {
        // The value field depends on rankType: rooms use roomReceivedGiftValue, 1 uses charmValue
        // and anything else uses wealthValue. For example, with rankType 1 and an empty
        // charmValue, the formatter receives "0".
        String wt = rankType == 2 ? roomRankingItem.roomReceivedGiftValue
                : (rankType == 1 ? roomRankingItem.charmValue : roomRankingItem.wealthValue);
        return FormatUtils.formatCount(TextUtils.isEmpty(wt) ? "0" : wt);
    }

    public final String getRankName(RoomRankingItem roomRankingItem) {
        // Room rankings show the room's own name and cover, and user rankings show the nickname
        // and photo from rankingCommonDTO; getRankAvatar makes the same choice.
        return rankType == 2 ? roomRankingItem.roomName : roomRankingItem.rankingCommonDTO.nickName;
    }

    public final String getRankAvatar(RoomRankingItem roomRankingItem) {
        return rankType == 2 ? roomRankingItem.coverUrl : roomRankingItem.rankingCommonDTO.photo;
    }

    public final void enterRoomFromRank(RoomRankingItem roomRankingItem) {
        // The viewer's own room is entered directly, without a password check; the empty-id test
        // keeps an empty accessId from matching an empty creator id.
        if (!TextUtils.isEmpty(AppUtils.accessId)
                && AppUtils.accessId.equals(roomRankingItem.roomCreateCustomerId)) {
            AudioRoomActivity.enterRoom(context,
                    roomRankingItem.roomNo, "", -1);
        } else if (roomRankingItem.needPassword) {
            // The password popup cannot be closed by a tap outside or by the back key.
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.autoDismiss = Boolean.FALSE;
            popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
            popupInfo.isDismissOnBackPressed = Boolean.FALSE;
            BasePopupView popupView = new RoomPwdPopView(
                    context, new RankIndexFragment.RoomPasswordListener(this, roomRankingItem),
                    getString(R.string.n9));
            popupView.popupInfo = popupInfo;
            popupView.show();
        } else {
            AudioRoomActivity.enterRoom(context, roomRankingItem.roomNo);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position at or past the adapter's data size is ignored.
        if (rankAdapter == null || rankAdapter.getData().size() <= position) {
            return;
        }
        RoomRankingItem roomRankingItem = (RoomRankingItem) rankAdapter.getItem(position);
        if (roomRankingItem == null) return;
        if (rankType == 2) {
            enterRoomFromRank(roomRankingItem);
        } else if (!roomRankingItem.anonymity) {
            HomepageActivity.start(context, roomRankingItem.rankingCommonDTO.customerId, false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always goes to the network, even when the current period is cached.
        loadRank(true);
    }

    /**
     * Receives the password entered in RoomPwdPopView and tries to join the stored room with it.
     */
    public static class RoomPasswordListener implements RoomPwdPopView.PwdCallback {

        public final RankIndexFragment fragment;
        public final RoomRankingItem item;

        public RoomPasswordListener(RankIndexFragment fragment, RoomRankingItem item) {
            this.fragment = fragment;
            this.item = item;
        }

        @Override
        public void onConfirm(String password) {
            // The join request goes through the response transformer and then the retry
            // transformer before it is subscribed.
            Flowable observable = fragment.apiClient
                    .joinRoom(item.roomNo, password)
                    .compose(new ResponseTransformer()).compose(new RetryTransformer());
            RankIndexFragment.RoomPasswordListener.PasswordVerifyObserver observer =
                    new RankIndexFragment.RoomPasswordListener.PasswordVerifyObserver(this, password);
            observable.subscribe(observer);
            fragment.addSubscription(observer);
        }

        @Override
        public void onCancel() {}

        public static class PasswordVerifyObserver extends BaseLoadingObserver {

            public final RankIndexFragment.RoomPasswordListener listener;
            public final String password;

            public PasswordVerifyObserver(RankIndexFragment.RoomPasswordListener listener, String password) {
                this.listener = listener;
                this.password = password;
            }

            @Override
            public void onNext(Object o) {
                RoomEnterResult result = (RoomEnterResult) o;
                // A successful join enters the room with the verified password. failType 2 shows a
                // fixed string resource, and any other failure shows the server's failTypeText.
                if (result.success) {
                    AudioRoomActivity.enterRoom(listener.fragment.context,
                            listener.item.roomNo, password, -1);
                } else if (result.failType == 2) {
                    ToastUtil.showToast(R.string.rc);
                } else {
                    ToastUtil.showToast(result.failTypeText);
                }
            }

            @Override
            public void onError(ApiException apiException) {
                // The base observer's error handling runs first, then the exception's display
                // message is shown.
                super.onError(apiException);
                ToastUtil.showToast(apiException.getDisplayMessage());
            }
        }
    }
}
