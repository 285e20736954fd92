/*
 * Bottom popup showing the current room's cover, name, ID, level progress, notice and member list,
 * with report, settings, host-apply and leave actions picked by the viewer's memberType. onCreate
 * reads memberType from RoomRtcManager's shared roomInfo, sets which buttons show, builds a
 * two-page pager whose pages createPageView inflates, then requests the room's basic info. Page 0
 * stores its level and notice views in fields that the getRoomBaseInfo reply fills. Page 1 builds
 * the member adapter and starts getMember, which pages through members with the page field.
 * loadHostRequestCount and the apply button share pendingRequestCount and isApplied, and each
 * request's observer is registered with the host activity.
 */
package com.lanredex.club.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.ui.ReportActivity;
import com.lanredex.club.ui.adapter.RoomMemberAdapter;
import com.lanredex.club.ui.room.RoomSetActivity;
import com.lanredex.club.widget.BGAProgressBar;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.ShapeButton;
import com.lxj.xpopup.core.BottomPopupView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.image.ImageLoader;

import app.room.model.ApiResponse;
import app.room.model.ApiException;
import app.room.model.RoomEnterResult;
import app.room.model.CustomerHead;
import app.room.model.HostRequestStats;
import app.room.model.PageResult2;
import app.room.model.RoomInfo;
import app.room.model.RoomLevelData;
import app.room.model.TypeRequest;

import app.room.RoomInfoClickListener;
import app.room.RoomInfoLoadMoreListener;
import app.room.RoomInfoSvgaCallback;
import app.room.PopupFactory;
import app.room.SingleMapBuilder;
import app.room.PostMapRequest;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.callbacks.RequestWrapperH;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.FormatUtils;

import app.voice.RoomRtcManager;

import app.util.ToastUtil;

import app.base.BaseActivity;
import io.reactivex.Flowable;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomInfoPopView2 extends BottomPopupView {
    @BindView(R.id.iv_room_pic)
    public ImageView mIvRoomPic;
    @BindView(R.id.tv_room_name)
    public TextView mTvRoomName;
    @BindView(R.id.tv_room_id)
    public FlashTextView mTvRoomId;
    @BindView(R.id.iv_report)
    public ImageView mIvReport;
    @BindView(R.id.iv_set)
    public ImageView mIvSet;
    @BindView(R.id.sbtn_apply)
    public ShapeButton mSbtnApply;
    @BindView(R.id.sbtn_exit_room)
    public ShapeButton mSbtnExitRoom;
    @BindView(R.id.vp_view)
    public RtlViewPager mRtlViewPager;
    @BindView(R.id.c_table)
    public SlidingTabLayout mCommonTabLayout;
    @BindView(R.id.view_top)
    public View mViewTop;
    @BindView(R.id.svga_view)
    public SVGAImageView mSVGAImageView;
    /**
     * Copied from the shared roomInfo in onCreate: 0 shows the host-apply button, 1 and 2 show
     * settings and the request row, 2 also shows the leave button, and any other value shows only
     * the leave button.
     */
    public int memberType;
    /**
     * Loaded from a string array in onCreate; the pager reads entries 0 and 1 as tab titles, and
     * getMember appends the member total to entry 1.
     */
    public String[] tabTitles;
    public TextView memberCountText;
    public BaseActivity activity;
    /**
     * This field and the three after it are set by createPageView when page 0 is built, and the
     * getRoomBaseInfo reply writes into them.
     */
    public ImageView levelIcon;
    public TextView experienceText;
    public TextView noticeText;
    public BGAProgressBar levelProgressBar;
    /**
     * Both list and adapter are recreated each time createPageView builds page 1; getMember
     * appends into memberList and notifies memberAdapter.
     */
    public List<CustomerHead> memberList;
    public RoomMemberAdapter memberAdapter;
    /**
     * 1-based page that getMember requests; page 1 resets the list, and a failed later page is
     * decremented so it is asked for again.
     */
    public int page = 1;
    /**
     * Set from the getRoomBaseInfo reply; it is a RoomInfo, unlike the RoomEnterResult local of
     * the same name in onCreate.
     */
    public RoomInfo roomDetail;
    /**
     * Last count from loadHostRequestCount; createPageView shows it as the badge when page 1 is
     * built after that reply.
     */
    public int pendingRequestCount;
    /**
     * True once a host request is known to be pending, from a successful hostRequest call or a
     * positive count in loadHostRequestCount; it picks which endpoint the apply button calls.
     */
    public boolean isApplied = false;

    /**
     * The activity is kept for inflating pages, loading images, showing the confirm dialog and
     * holding request subscriptions.
     */
    public RoomInfoPopView2(BaseActivity context) {
        super(context);
        this.activity = context;
    }

    @OnClick({R.id.iv_report, R.id.iv_set, R.id.sbtn_apply, R.id.sbtn_exit_room})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_report:
                ReportActivity.start(getContext(), RoomRtcManager.currentRoomId, false);
                break;
            case R.id.iv_set:
                getContext().startActivity(new Intent(getContext(), RoomSetActivity.class));
                break;
            case R.id.sbtn_apply:
                // Only memberType 0 can apply; for any other type the tap does nothing.
                if (memberType == 0) {
                    // isApplied flips only when the reply has code 0, so a failed call leaves the
                    // next tap on the same endpoint.
                    if (!isApplied) {
                        ApiClient roomService = ApiClient.getInstance();
                        // The body is roomNo from buildTwoEntryMap plus type 3; the cancel branch
                        // sends the same pair.
                        HashMap requestParams = SingleMapBuilder.buildTwoEntryMap(roomService, "roomNo", RoomRtcManager.currentRoomId);
                        requestParams.put("type", 3);
                        Flowable requestObservable = RequestWrapperH.wrapWithHandlerH(PostMapRequest.postParamsRequest(requestParams, roomService, "funs/room/audit/hostRequest", roomService.api));

                        BaseLoadingObserver subscriber = new BaseLoadingObserver() {
                            @Override
                            public void onNext(Object response) {
                                final int REQUEST_SUCCESS = 0;
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.getCode() == REQUEST_SUCCESS) {
                                    ToastUtil.showToast(R.string.u7);
                                    mSbtnApply.setText(R.string.it);
                                    isApplied = true;
                                }
                            }
                        };
                        requestObservable.subscribe(subscriber);
                        // activity is declared as BaseActivity, so this test fails only when it is
                        // null, and the subscription is then not registered.
                        if (activity instanceof BaseActivity) activity.addSubscription(subscriber);
                    } else {
                        ApiClient roomService = ApiClient.getInstance();
                        HashMap requestParams = SingleMapBuilder.buildTwoEntryMap(roomService, "roomNo", RoomRtcManager.currentRoomId);
                        requestParams.put("type", 3);
                        Flowable requestObservable = RequestWrapperH.wrapWithHandlerH(PostMapRequest.postParamsRequest(requestParams, roomService, "funs/room/audit/cancelHostRequest", roomService.api));

                        BaseLoadingObserver subscriber = new BaseLoadingObserver(activity) {
                            @Override
                            public void onNext(Object response) {
                                final int REQUEST_SUCCESS = 0;
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.getCode() == REQUEST_SUCCESS) {
                                    ToastUtil.showToast(R.string.jb);
                                    mSbtnApply.setText(R.string.dialogs_apply_host);
                                    isApplied = false;
                                }
                            }
                        };
                        requestObservable.subscribe(subscriber);
                        if (activity instanceof BaseActivity) activity.addSubscription(subscriber);
                    }
                }
                break;
            case R.id.sbtn_exit_room:
                // Leaving needs confirmation first; the quitMember call runs only from onConfirm.
                PopupFactory.showConfirmNoCancel(activity, activity.getString(R.string.la), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ApiClient roomService = ApiClient.getInstance();
                        Flowable requestObservable = RequestWrapperH.wrapWithHandlerH(PostMapRequest.postParamsRequest(SingleMapBuilder.buildTwoEntryMap(roomService, "roomNo", RoomRtcManager.currentRoomId), roomService, "funs/room/quitMember", roomService.api));

                        BaseLoadingObserver subscriber = new BaseLoadingObserver(activity) {
                            @Override
                            public void onNext(Object response) {
                                final int REQUEST_SUCCESS = 0;
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.getCode() == REQUEST_SUCCESS) {
                                    // On success the event bus gets TypeRequest(7), the shared
                                    // roomInfo is set to memberType 0 so a reopened popup shows
                                    // the apply button, and this popup closes.
                                    EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(7));
                                    ToastUtil.showToast(R.string.l_);
                                    RoomRtcManager.Holder.instance.roomInfo.memberType = 0;
                                    RoomInfoPopView2.this.dismiss();
                                }
                            }
                        };
                        requestObservable.subscribe(subscriber);
                        if (activity instanceof BaseActivity) activity.addSubscription(subscriber);
                    }
                });
                break;
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.d6;
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this, this);
        // Pager takes half the screen height, but at least 320dp
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRtlViewPager.getLayoutParams();
        float screenHeight = (float) AppUtils.getScreenHeight();
        // Example: on a 2000-pixel-high screen the pager gets 1000 pixels unless dpToPx(320) is
        // larger.
        layoutParams.height = (int) Math.max(screenHeight*0.5f, AppUtils.dpToPx(320));
        mRtlViewPager.setLayoutParams(layoutParams);

        // This local shadows the roomDetail field; only the cover, name, number and memberType are
        // read from it here.
        RoomEnterResult roomDetail = RoomRtcManager.Holder.instance.roomInfo;
        memberType = roomDetail.memberType;
        if (memberType == 1 || memberType == 2) {
            loadHostRequestCount(false);
            mSbtnApply.setVisibility(View.GONE);
            mIvReport.setVisibility(View.GONE);
            mIvSet.setVisibility(View.VISIBLE);
            if (memberType == 2) {
                mSbtnExitRoom.setVisibility(View.VISIBLE);
            }
        } else if (memberType == 0) {
            // Non-members pass true and types 1 and 2 pass false; the reply sets either the apply
            // button state or the request badge.
            loadHostRequestCount(true);
            mSbtnApply.setVisibility(View.VISIBLE);
        } else {
            mSbtnApply.setVisibility(View.GONE);
            mSbtnExitRoom.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadThumbnail(activity, roomDetail.coverUrl, mIvRoomPic);
        mTvRoomName.setText(roomDetail.roomName);
        mTvRoomId.setText("ID: " + roomDetail.roomNo);
        tabTitles = AppUtils.getStringArray2(R.array.a);
        mRtlViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }
        });

        // Two fixed pages built by createPageView when the pager asks for them; destroyItem
        // removes the view, so a later instantiateItem inflates it again.
        mRtlViewPager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = createPageView(RoomInfoPopView2.this, position);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

        });


        // The tab layout builds its tabs from the pager's adapter titles, so the adapter is set
        // before this call.
        mCommonTabLayout.setViewPager(mRtlViewPager);
        // The reply writes into views that page 0 creates, so it relies on the pager having
        // instantiated page 0 by then.
        getRoomBaseInfo();
    }

    private void getMember() {
        // Requests the current page with 0 as the second argument; the page counter is never
        // advanced here.
        Flowable observable = ApiClient.getInstance().getRoomMembers(RoomRtcManager.currentRoomId, 0, page).compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onError(ApiException e) {
                // After the base handling, only a later page is rolled back; a failed page 1
                // leaves page at 1 and the list untouched.
                super.onError(e);
                // The next request asks for the failed page again.
                if (page != 1) {
                    page--;
                    memberAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                final PageResult2 result = (PageResult2) apiResponse.getData();
                // Page 1 clears earlier rows and writes the total into tab 1, e.g. a totalCount of
                // 12 gives tabTitles[1] followed by "(12)"; a null result leaves the title as it
                // was.
                if (page == 1) {
                    memberList.clear();
                    TextView tabTitle = mCommonTabLayout.getTitleView(1);
                    if (result != null) {
                        int totalCount = result.totalCount;
                        tabTitle.setText(tabTitles[1] + "(" + totalCount + ")");
                    }
                }
                // An empty later page tells the adapter there is nothing more to load; an empty
                // page 1 only has the clear done above.
                if (result == null || result.list == null || result.list.size() <= 0) {
                    if (page != 1) memberAdapter.loadMoreEnd();
                } else {
                    List<CustomerHead> list = result.list;
                    memberList.addAll(list);
                    // Later pages end the adapter's load-more state before the list refresh.
                    if (page != 1) memberAdapter.loadMoreComplete();
                    memberAdapter.notifyDataSetChanged();
                }
            }
        };
        observable.subscribe(observer);
        if (activity instanceof BaseActivity) activity.addSubscription(observer);
    }

    private void getRoomBaseInfo() {
        // Unlike getMember, this request also goes through RetryTransformer.
        Flowable observable = ApiClient.getInstance().getRoomBasicInfo(RoomRtcManager.currentRoomId).compose(new ResponseTransformer()).compose(new RetryTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object response) {
                RoomInfo data = (RoomInfo) response;
                roomDetail = data;
                final String notice = data.notice;

                // An empty notice leaves the text view's existing content.
                if (!TextUtils.isEmpty(notice)) {
                    noticeText.setText(notice);
                }

                RoomLevelData levelData = data.roomLevelDataVO;
                final int level = levelData.currentLevel;
                // Level 0 uses a bundled asset image; other levels go through ImageLoader.
                if (level == 0) {
                    Glide.with(activity).load(Uri.parse("file:///android_asset/lev3/rm/0.png")).into(levelIcon);
                } else {
                    ImageLoader.loadLev3RmImage(activity, level, levelIcon);
                }

                final double exp = levelData.currentExperience;
                experienceText.setText(FormatUtils.formatDouble(exp));

                // Percent toward the next level, e.g. 250 of 1000 gives 25; a nextLevelExperience
                // of 0 makes the double division infinite or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                double v = (exp * 100) / levelData.nextLevelExperience;
                levelProgressBar.setProgress((int) v);
                // One banner animation per ten levels, starting above level 10
                if (level > 50) {
                    loadLevelAnimation(RoomInfoPopView2.this, 6);
                } else if (level > 40) {
                    loadLevelAnimation(RoomInfoPopView2.this, 5);
                } else if (level > 30) {
                    loadLevelAnimation(RoomInfoPopView2.this, 4);
                } else if (level > 20) {
                    loadLevelAnimation(RoomInfoPopView2.this, 3);
                } else if (level > 10) {
                    loadLevelAnimation(RoomInfoPopView2.this, 2);
                }
                // A decoration name replaces the plain ID text, and flashing is turned off only
                // when decorationUrl equals "2".
                if (data.roomFancy != null && !TextUtils.isEmpty(data.roomFancy.decorationName)) {
                    mTvRoomId.setText(RoomInfoPopView2.this.getContext().getString(R.string.mu, data.roomFancy.decorationName));
                    mTvRoomId.setFlashingColor(!"2".equals(data.roomFancy.decorationUrl), R.color.bj);
                }
            }
        };
        observable.subscribe(observer);
        if (activity instanceof BaseActivity) activity.addSubscription(observer);
    }

    /**
     * Static builder used by the pager adapter; it writes the views it creates into the popup's
     * fields, which getRoomBaseInfo and loadHostRequestCount later read.
     */
    public static View createPageView(RoomInfoPopView2 _this, int position) {
        View pageView;
        if (position == 0) {
            pageView = View.inflate(_this.activity, R.layout.cm, null);
            _this.levelIcon = (ImageView) pageView.findViewById(R.id.iv_level);
            ImageView levelEdit = (ImageView) pageView.findViewById(R.id.iv_edit);

            _this.experienceText = (TextView) pageView.findViewById(R.id.tv_jifen);
            _this.noticeText = (TextView) pageView.findViewById(R.id.tv_content);
            _this.experienceText.setOnClickListener(new RoomInfoClickListener(_this, 1));
            _this.levelProgressBar = (BGAProgressBar) pageView.findViewById(R.id.bga_progress);
            // Only memberType 1 gets the edit icon and its click handler.
            if (_this.memberType == 1) {
                levelEdit.setVisibility(View.VISIBLE);
                levelEdit.setOnClickListener(new RoomInfoClickListener(_this, 2));
            }
        } else {
            pageView = View.inflate(_this.activity, R.layout.cn, null);
            _this.memberCountText = (TextView) pageView.findViewById(R.id.tv_num);

            RelativeLayout requestsLayout = (RelativeLayout) pageView.findViewById(R.id.rl_ruser_req);
            RecyclerView recyclerView = (RecyclerView) pageView.findViewById(R.id.rcv_list);

            // Types 1 and 2 see the request row; the badge uses whatever pendingRequestCount holds
            // now, and loadHostRequestCount updates it if its reply comes later.
            if (_this.memberType == 1 || _this.memberType == 2) {
                requestsLayout.setVisibility(View.VISIBLE);
                if (_this.pendingRequestCount > 0) {
                    _this.memberCountText.setVisibility(View.VISIBLE);
                    _this.memberCountText.setText(String.valueOf(_this.pendingRequestCount));
                } else _this.memberCountText.setVisibility(View.GONE);
            }

            // A fresh list and adapter each time page 1 is built, so getMember writes into the
            // ones attached to this RecyclerView.
            _this.memberList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(_this.activity));
            _this.memberAdapter = new RoomMemberAdapter(1, _this.memberList);

            recyclerView.setAdapter(_this.memberAdapter);

            View emptyView = View.inflate(_this.activity, R.layout.e6, null);
            _this.memberAdapter.setEmptyView(emptyView);
            _this.memberAdapter.setOnLoadMoreListener(new RoomInfoLoadMoreListener(_this), recyclerView);
            // Fetches using the current page value, which starts at 1.
            _this.getMember();

            _this.memberAdapter.setOnItemClickListener(new RoomApplyItemClickListener(_this));
            requestsLayout.setOnClickListener(new RoomInfoClickListener(_this, 0));
        }
        return pageView;
    }

    /**
     * Lets code outside the class run the private getMember; it requests the page field as it
     * stands.
     */
    public static void reloadMembers(RoomInfoPopView2 popView) {
        popView.getMember();
    }


    /**
     * Sizes the top spacer and the SVGA view for the banner, then decodes ani/lev<level>.svga from
     * assets; getRoomBaseInfo passes only values 2 to 6.
     */
    public static void loadLevelAnimation(RoomInfoPopView2 _this, int level) {
        // The level banner is drawn at 750x300; scale it to the usable screen width
        float w = (float) (AppUtils.getScreenWidth() - AppUtils.dpToPx(20));
        // Example: with a 1080-pixel-wide screen and dpToPx(20) giving 60, w is 1020 and h is 408,
        // so the spacer gets 204 pixels plus dpToPx(5).
        float h = (w / 750f) * 300f;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _this.mViewTop.getLayoutParams();
        layoutParams.height = (int) (h / 2) + AppUtils.dpToPx(5);
        _this.mViewTop.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _this.mSVGAImageView.getLayoutParams();
        params.height = (int) h;
        _this.mSVGAImageView.setLayoutParams(params);
        _this.mSVGAImageView.setLoops(0);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        try {
            // The decoded result goes to a RoomInfoSvgaCallback built with this popup; a decoding
            // exception is printed and no banner plays.
            parser.decodeFromAssets("ani/lev" + level + ".svga", new RoomInfoSvgaCallback(_this), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the host-request count; the flag passed is true when called for memberType 0 and
     * false for types 1 and 2.
     */
    public final void loadHostRequestCount(boolean includePending) {
        Flowable observable = ApiClient.getInstance().getHostRequestNum(RoomRtcManager.currentRoomId, includePending).compose(new ResponseTransformer()).compose(new RetryTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object response) {
                final HostRequestStats result = (HostRequestStats) response;
                if (result != null) {
                    pendingRequestCount = result.hostRequestNum;
                    // For a non-member a positive count means a request is already pending, so the
                    // next tap calls cancelHostRequest; a count of 0 leaves isApplied unchanged.
                    if (memberType == 0) {
                        if (pendingRequestCount > 0) {
                            mSbtnApply.setText(R.string.it);
                            isApplied = true;
                        }
                    } else {
                        // memberCountText exists only after page 1 is built; while it is null,
                        // createPageView shows the stored count later.
                        if (memberCountText != null) {
                            if (pendingRequestCount > 0) {
                                memberCountText.setVisibility(View.VISIBLE);
                                memberCountText.setText(String.valueOf(pendingRequestCount));
                            } else memberCountText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        observable.subscribe(observer);
        if (activity instanceof BaseActivity) activity.addSubscription(observer);
    }
}
