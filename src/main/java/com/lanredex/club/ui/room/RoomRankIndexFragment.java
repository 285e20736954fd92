/*
 * Displays a room contribution ranking, with one fragment per rank type: a podium header for the
 * top three entries, a list of the remaining entries below it, and a separate row filled from
 * roomContributionVO. newInstance stores the type in the arguments, and initView reads it back and
 * builds the adapter and the header. Only the default type loads at once; other instances load
 * when pulled to refresh or when loadData is called. Each successful response replaces the podium
 * and the list together.
 */
package com.lanredex.club.ui.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RankAdapter;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import app.base.BaseFragment;
import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.room.SingleMapBuilder;
import app.image.ImageLoader;
import app.room.model.ApiResponse;
import app.room.model.RankingData;
import app.room.model.RoomRankingItem;
import app.room.model.TripleData;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.club.observer.RoomRankClickListener;
import io.reactivex.Flowable;
import app.callbacks.RequestWrapperH;
import app.voice.RoomRtcManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomRankIndexFragment extends BaseFragment {

    /**
     * Only an instance with this type fetches data as soon as its view is set up.
     */
    public static final int DEFAULT_INDEX_TYPE = 0;

    /**
     * The type goes into the arguments rather than straight into a field, so it is still there
     * when the fragment is recreated from saved state.
     */
    public static RoomRankIndexFragment newInstance(int indexType) {

        RoomRankIndexFragment fragment = new RoomRankIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("indexType", indexType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read from the arguments in initView and sent as the request's type.
     */
    public int indexType;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwpView;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.iv_header)
    public CircleImageView mIvHeader;
    @BindView(R.id.tv_name)
    public FlashTextView mTvName;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.fl_sel_container)
    public RelativeLayout mFlSelContainer;
    @BindView(R.id.my_level_view)
    public MultipleLevelView mMyLevelView;
    public List<RoomRankingItem> rankList;
    public RankAdapter rankAdapter;
    public boolean firstLoad = true;

    @Override
    public void initView() {
        indexType = getArguments().getInt("indexType");
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                mSwpView.setRefreshing(false);
            }
        });
        rankList = new ArrayList<>();
        mRcvList.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankAdapter(rankList);
        rankAdapter.rankType = 3;
        mRcvList.setAdapter(rankAdapter);
        BaseQuickAdapter adapter = rankAdapter;
        // The podium is a separate layout added as the adapter's header, so it scrolls with the
        // list. Its views are looked up by hand here because the view binding covers only the
        // fragment's own layout.
        View headerView = View.inflate(context, R.layout.fs, null);
        firstAvatar = headerView.findViewById(R.id.iv_top1);
        secondAvatar = headerView.findViewById(R.id.iv_top2);
        thirdAvatar = headerView.findViewById(R.id.iv_top3);
        firstNameView = headerView.findViewById(R.id.tv_top1_name);
        secondNameView = headerView.findViewById(R.id.tv_top2_name);
        thirdNameView = headerView.findViewById(R.id.tv_top3_name);
        firstBg = headerView.findViewById(R.id.iv_top1_bg);
        secondBg = headerView.findViewById(R.id.iv_top2_bg);
        thirdBg = headerView.findViewById(R.id.iv_top3_bg);
        firstCoinView = headerView.findViewById(R.id.tv_coin1);
        secondCoinView = headerView.findViewById(R.id.tv_coin2);
        thirdCoinView = headerView.findViewById(R.id.tv_coin3);
        firstLevelView = headerView.findViewById(R.id.level_view1);
        secondLevelView = headerView.findViewById(R.id.level_view2);
        thirdLevelView = headerView.findViewById(R.id.level_view3);
        adapter.addHeaderView(headerView);
        // Rows below the podium do nothing on tap; only the podium avatars get click handlers, in
        // buildAndSetTop3Data.
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        if (indexType == DEFAULT_INDEX_TYPE) {
            loadData();
        }
    }

    /**
     * Holds the top three entries of the latest load and is replaced on each load.
     */
    public TripleData topThree;
    public ImageView firstAvatar, secondAvatar, thirdAvatar;
    public FlashTextView firstNameView, secondNameView, thirdNameView;
    public ImageView firstBg, secondBg, thirdBg;
    public TextView firstCoinView, secondCoinView, thirdCoinView;

    public MultipleLevelView firstLevelView, secondLevelView, thirdLevelView;

    /**
     * Can run many times, on the first load and on each pull to refresh. Every run that gets a
     * ranking list rebuilds topThree and resets the list, so results do not pile up.
     */
    public void loadData() {
        ApiClient apiClient = this.apiClient;
        // The ranking is scoped to the current room (RoomRtcManager.currentRoomId) plus this tab's type.
        HashMap map = SingleMapBuilder.buildTwoEntryMap(apiClient, "roomNo", RoomRtcManager.currentRoomId);
        map.put("type", indexType);
        Flowable observable = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchRankingData(
                apiClient.buildRequestBody("ranking/roomContributionRanking", AppUtils.toJson2(map))));
        BaseLoadingObserver subscriber = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                ApiResponse responseDecryptable = (ApiResponse) o;
                // This is set for any response, even one with a failed code, so it only marks that
                // a first answer came back.
                firstLoad = false;
                int code = responseDecryptable.getCode();
                RankingData data = (RankingData) responseDecryptable.getData();
                // A non-zero code or missing data leaves the podium, the list and the summary row
                // as they were after the previous load.
                if (code == 0 && data != null) {
                    List<RoomRankingItem> rankingList = data.rankingList;
                    if (rankingList != null) {
                        buildAndSetTop3Data(rankingList);
                    }
                    if (data.roomContributionVO != null) {
                        RankingData.ContributionRank value = data.roomContributionVO;
                        mIvHeader.setImageUrl(value.rankingCommonDTO.photo);
                        mTvName.setText(value.rankingCommonDTO.nickName);
                        // When the server sends no rank number, the row shows 99+ instead of a
                        // blank.
                        mTvNum.setText(TextUtils.isEmpty(value.no) ? "99+" : value.no);
                        mTvCoin.setText(FormatUtils.formatCount(value.contributionValue));
                        mMyLevelView.setLevelImg(value.customerLevelVO);
                        if (value.customerLevelVO.nickNameEffect == 1) {
                            mTvName.setFlashing(true);
                        } else {
                            mTvName.setFlashing(false);
                        }
                    }
                }
            }

            // Splits the ranking into podium and list. The loop takes up to three entries from the
            // head of a copy, one per slot, and whatever is left goes to the adapter. For example,
            // five entries fill all three slots and leave a two-row list, while two entries fill
            // the first two slots and leave the list empty. If the loop meets a null at the head
            // it takes nothing more, so that null and every later entry stay in the list.
            private void buildAndSetTop3Data(List<RoomRankingItem> rankingList) {
                topThree = new TripleData();
                // 前三名之外的数据留给列表
                ArrayList<RoomRankingItem> backupData = new ArrayList<>(rankingList);
                for (int i = 0; i < 3; i++) {
                    if (backupData.size() > 0 && backupData.get(0) != null) {
                        if (i == 0) {
                            topThree.firstData = backupData.get(0);
                        } else if (i == 1) {
                            topThree.secData = backupData.get(0);
                        } else {
                            topThree.thirdData = backupData.get(0);
                        }
                        // Removing the head means index 0 is always the next unclaimed entry.
                        backupData.remove(0);
                    }
                }
                //重新设置高度
                int bg1Width = firstBg.getWidth();
                int bg2Width = secondBg.getWidth();
                int bg3Width = thirdBg.getWidth();
                ViewGroup.LayoutParams layoutParams1 = firstAvatar.getLayoutParams();
                layoutParams1.width = layoutParams1.height = (int) (bg1Width * 0.73f);
                firstAvatar.setLayoutParams(layoutParams1);
                ViewGroup.LayoutParams layoutParams2 = secondAvatar.getLayoutParams();
                layoutParams2.width = layoutParams2.height = (int) (bg2Width * 0.75f);
                secondAvatar.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = thirdAvatar.getLayoutParams();
                layoutParams3.width = layoutParams3.height = (int) (bg3Width * 0.8f);
                thirdAvatar.setLayoutParams(layoutParams3);
                // Every slot starts with a blank entry (TripleData), so with fewer than three
                // entries the rest of the podium stays blank.
                firstNameView.setText(topThree.firstData.rankingCommonDTO.nickName);
                secondNameView.setText(topThree.secData.rankingCommonDTO.nickName);
                thirdNameView.setText(topThree.thirdData.rankingCommonDTO.nickName);
                // 头像
                if (topThree.firstData.anonymity) {
                    // Anonymous entries get a placeholder image and name. This must run after the
                    // nickname is set above, so that the placeholder name replaces it.
                    firstAvatar.setImageResource(R.drawable.gq);
                    firstNameView.setText(R.string.pr);
                } else {
                    ImageLoader.loadDefault(context, topThree.firstData.rankingCommonDTO.photo, firstAvatar);
                }
                if (topThree.secData.anonymity) {
                    secondAvatar.setImageResource(R.drawable.gq);
                    secondNameView.setText(R.string.pr);
                } else {
                    ImageLoader.loadDefault(context, topThree.secData.rankingCommonDTO.photo, secondAvatar);
                }
                if (topThree.thirdData.anonymity) {
                    thirdAvatar.setImageResource(R.drawable.gq);
                    thirdNameView.setText(R.string.pr);
                } else {
                    ImageLoader.loadDefault(context, topThree.thirdData.rankingCommonDTO.photo, thirdAvatar);
                }
                // nickNameEffect 1：有跳动特效
                firstNameView.setFlashing(topThree.firstData.customerLevelVO.nickNameEffect == 1);
                secondNameView.setFlashing(topThree.secData.customerLevelVO.nickNameEffect == 1);
                thirdNameView.setFlashing(topThree.thirdData.customerLevelVO.nickNameEffect == 1);
                // 贡献值为 "0" 时隐藏
                String coinValue1 = topThree.firstData.contributionValue;
                String coinValue2 = topThree.secData.contributionValue;
                String coinValue3 = topThree.thirdData.contributionValue;
                // Only the exact string "0" hides the value; any other text, such as "0.0", stays
                // visible and is passed to formatCount as is.
                firstCoinView.setVisibility("0".equals(coinValue1) ? View.GONE : View.VISIBLE);
                secondCoinView.setVisibility("0".equals(coinValue2) ? View.GONE : View.VISIBLE);
                thirdCoinView.setVisibility("0".equals(coinValue3) ? View.GONE : View.VISIBLE);
                firstCoinView.setText(FormatUtils.formatCount(coinValue1));
                secondCoinView.setText(FormatUtils.formatCount(coinValue2));
                thirdCoinView.setText(FormatUtils.formatCount(coinValue3));

                // 等级icon
                firstLevelView.setLevelImg(topThree.firstData.customerLevelVO);
                secondLevelView.setLevelImg(topThree.secData.customerLevelVO);
                thirdLevelView.setLevelImg(topThree.thirdData.customerLevelVO);

                // 有id且非匿名时头像可点击
                if (!TextUtils.isEmpty(topThree.firstData.rankingCommonDTO.customerId) && !topThree.firstData.anonymity) {
                    // The listener gets this fragment and the slot index 0, 1 or 2 for first,
                    // second or third place. A slot that fails the check is not given a listener
                    // here.
                    firstAvatar.setOnClickListener(new RoomRankClickListener(RoomRankIndexFragment.this, 0));
                }
                if (!TextUtils.isEmpty(topThree.secData.rankingCommonDTO.customerId) && !topThree.secData.anonymity) {
                    secondAvatar.setOnClickListener(new RoomRankClickListener(RoomRankIndexFragment.this, 1));
                }
                if (!TextUtils.isEmpty(topThree.thirdData.rankingCommonDTO.customerId) && !topThree.thirdData.anonymity) {
                    thirdAvatar.setOnClickListener(new RoomRankClickListener(RoomRankIndexFragment.this, 2));
                }
                // The adapter shows only what is left after the podium took its entries; for
                // example, 10 entries give 7 rows under the header.
                rankAdapter.setNewData(backupData);
            }
        };
        observable.subscribe(subscriber);
        addSubscription(subscriber);
    }

    /**
     * Layout inflated for this fragment; it must contain every id that
     * RoomRankIndexFragment_ViewBinding requires.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dh;
    }
}
