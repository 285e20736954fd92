/*
 * Shows a user's profile page, identified by the customer id passed in the launch intent. initView
 * reads that id, picks the own-profile or visitor layout, and requests the profile;
 * HomepageLoadObserver receives this activity and handles the response. Because customerInfo stays
 * null until then, the follow and menu actions return early while it is missing. Follow taps
 * update the relation code and redraw the follow button only after the server call succeeds. A
 * handler advances the room pager every three seconds while the activity is resumed, and
 * onPause/onResume keep that loop from running in the background.
 */
package com.lanredex.club.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.EditInfoActivity;
import com.lanredex.club.ui.ShopActivity;
import com.lanredex.club.ui.msg.ChatActivity;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lxj.xpopup.XPopup;

import app.room.model.CustomerDetail;

import app.room.SingleMapBuilder;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.handler.HomepageMenuListener;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.billing.HomepageLoadObserver;

import app.billing2.AppUtils;
import app.util.StatusBarUtils;

import app.base.BaseActivity;

import io.reactivex.Flowable;

import app.listener.HeaderPoster;

/**
 * 个人主页
 */
public class HomepageActivity extends BaseActivity {

    /**
     * Pages for mViewPager, which the auto-scroll loop reads; with one page or none the loop does
     * nothing.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public AutoScrollHandler autoScrollHandler;
    /**
     * Page index the auto-scroll loop moves to next. It is kept separately from the pager's own
     * position.
     */
    public int currentPage;
    public String customerId;
    /**
     * Stays null until the profile request completes. Its relation code picks the follow button
     * style and the menu entries.
     */
    public CustomerDetail customerInfo;
    /**
     * Set only by onResume and onPause; handleMessage checks it before scrolling.
     */
    public boolean resumed;

    @BindView(R.id.view_temp)
    public View mViewTemp;

    @BindView(R.id.toolbar_title)
    public LinearLayout mToolbarTitle;
    @BindView(R.id.layout_title_black)
    public FrameLayout mLayoutTitleBlack;
    @BindView(R.id.tv_title_nickname)
    public TextView mTvTitleNickname;
    @BindView(R.id.iv_left_back)
    public ImageView mIvLeftBack;

    @BindView(R.id.layout_bottom)
    public LinearLayout mLayoutBottom;
    @BindView(R.id.tv_edit)
    public TextView mTvEdit;
    @BindView(R.id.layout_follow_bottom)
    public LinearLayout mLayoutFollowBottom;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.iv_follow)
    public ImageView mIvFollow;
    @BindView(R.id.tv_chat)
    public TextView mTvChat;

    @BindView(R.id.layout_header)
    public LinearLayout mLayoutHeader;
    @BindView(R.id.tv_header_wear_count)
    public TextView mTvHeadWearCount;
    @BindView(R.id.iv_enter_header)
    public ImageView mIvEnterHeader;
    @BindView(R.id.fl_header_container)
    public FrameLayout mFlHeaderContainer;
    @BindView(R.id.layout_mount)
    public LinearLayout mLayoutMount;
    @BindView(R.id.tv_mount_count)
    public TextView mTvMountCount;
    @BindView(R.id.iv_enter_mount)
    public ImageView mIvEnterMount;
    @BindView(R.id.fl_mount_container)
    public FrameLayout mFlMountContainer;
    @BindView(R.id.svga_player)
    public SvgaPlayerView mSvgaPlayerView;
    @BindView(R.id.layout_gift)
    public LinearLayout mLayoutGift;
    @BindView(R.id.tv_gift_count)
    public TextView mTvGiftCount;
    @BindView(R.id.iv_enter_gift)
    public ImageView mIvEnterGift;
    @BindView(R.id.fl_gift_container)
    public FrameLayout mFlGiftContainer;
    @BindView(R.id.recycler_gift)
    public RecyclerView mRecyclerGift;
    @BindView(R.id.fl_support_container)
    public FrameLayout mFlSupportContainer;
    @BindView(R.id.recycler_support)
    public RecyclerView mRecyclerSupport;
    @BindView(R.id.iv_enter_support)
    public ImageView mIvEnterSupport;
    @BindView(R.id.tv_support_count)
    public TextView mTvSupportCount;
    @BindView(R.id.item_tv_tag)
    public TextView mItemTvTag;
    @BindView(R.id.item_tv_nation)
    public TextView mItemTvNation;
    @BindView(R.id.tv_medal_count)
    public TextView mTvMedalCount;
    @BindView(R.id.fl_medal_container)
    public LinearLayout mFlMedalContainer;

    @BindView(R.id.layout_room)
    public RelativeLayout mLayoutRoom;
    @BindView(R.id.bg_view)
    public View mBgView;
    @BindView(R.id.tv_room_name)
    public TextView mTvRoomName;
    @BindView(R.id.tv_room_id)
    public FlashTextView mTvRoomId;
    @BindView(R.id.layout_index)
    public LinearLayout mLayoutIndex;
    @BindView(R.id.viewpager)
    public RtlViewPager mViewPager;
    @BindView(R.id.iv_room)
    public ImageView mIvRoom;
    @BindView(R.id.iv_right_more)
    public ImageView mIvRightMore;

    @BindView(R.id.scrollView)
    public NestedScrollView mScrollView;

    /**
     * An empty id returns without starting anything. The boolean is stored under the "xxx" key.
     */
    public static void start(Context context, String customerId, boolean plaza) {
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        Intent starter = new Intent(context, HomepageActivity.class);
        starter.putExtra("customerId", customerId);
        starter.putExtra("xxx", plaza);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        // Turns off the base class's default status bar before the status bar is set up below.
        useDefaultStatusBar = false;
        this.customerId = getIntent().getStringExtra("customerId");
        // The id is checked again here because the activity can be started by an intent other than
        // start(). With no id there is nothing to show.
        if (TextUtils.isEmpty(customerId)) {
            finish();
            return;
        }
        StatusBarUtils.setStatusBar(context, 0, null, true);
        mViewTemp.post(new HeaderPoster(this));
        // On the user's own profile the bottom bar, which holds follow and chat, is hidden.
        // Visitors see it, and the right-hand icon differs between the two cases.
        if (customerId.equals(AppUtils.accessId)) {
            mLayoutBottom.setVisibility(View.GONE);
            mIvRightMore.setImageResource(R.drawable.ee);
        } else {
            mIvRightMore.setImageResource(R.drawable.g1);
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
        // The request body is the customer id serialized as JSON and posted to the customerInfo
        // path. The response goes to HomepageLoadObserver, which is registered with
        // addSubscription.
        HashMap map = SingleMapBuilder.buildTwoEntryMap(apiClient, "customerId", customerId);
        Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchCustomerDetail(
                apiClient.buildPostBody("customer/v4/customer/customerInfo", AppUtils.toJson2(map)))));
        HomepageLoadObserver subscriber = new HomepageLoadObserver(this, context);
        observable.subscribe(subscriber);
        addSubscription(subscriber);
    }

    /**
     * Relations 1 and 4 count as already followed, so the tap unfollows; any other value follows.
     * The local relation changes only in onNext. A failed call leaves the button as it was.
     */
    public void toggleFollow() {
        if (customerInfo == null) return;

        if (1 == customerInfo.relation || 4 == customerInfo.relation) {
            Flowable observable = apiClient.cancelFollow(AppUtils.accessId, customerId)
                    .compose(new ResponseTransformer()).compose(new RetryTransformer());
            BaseLoadingObserver<Object> subscriber = new BaseLoadingObserver<Object>(context) {
                @Override
                public void onNext(Object t) {
                    // After an unfollow the relation is set to 0, whatever it was before (1 or 4).
                    customerInfo.relation = 0;
                    updateFollowView();
                }
            };
            observable.subscribe(subscriber);
            addSubscription(subscriber);
            return;
        }

        Flowable observable = apiClient.addFollow(AppUtils.accessId, customerId)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());
        BaseLoadingObserver<Object> subscriber = new BaseLoadingObserver<Object>(context) {
            @Override
            public void onNext(Object t) {
                customerInfo.relation = 1;
                updateFollowView();
            }
        };
        observable.subscribe(subscriber);
        addSubscription(subscriber);
    }

    /**
     * Dereferences customerInfo without a null check, so callers must ensure the profile has
     * loaded. Like toggleFollow, it treats relations 1 and 4 as the followed state.
     */
    public final void updateFollowView() {
        if (1 != customerInfo.relation && 4 != customerInfo.relation) {
            mTvFollow.setText(R.string.lt);
            mLayoutFollowBottom.setBackgroundResource(R.drawable.o7);
            mIvFollow.setImageResource(R.drawable.ev);
        } else {
            mTvFollow.setText(R.string.mj);
            mLayoutFollowBottom.setBackgroundResource(R.drawable.od);
            mIvFollow.setImageResource(R.drawable.ew);
        }
    }

    /**
     * Takes an epoch-millisecond expiry. More than one day left gives a whole-day count passed to
     * a string resource; otherwise the result is hours:minutes.
     */
    public String formatRemainingTime(long expireTime) {
        long remainingTime = expireTime - System.currentTimeMillis();
        if (remainingTime > 86400000L) {
            // The day count is truncated, e.g. 2.5 days (216,000,000 ms) gives "2".
            return getString(R.string.ki, (int) (remainingTime / 86400000L) + "");
        }
        // This value is total minutes despite its name. For 5,400,000 ms: 5,400 s, then 90
        // minutes, so hour 1 and minutes 30, giving "1:30". Exactly 86,400,000 ms is not greater
        // than a day, so it gives "24:00".
        int hours = (int) (remainingTime / 1000) / 60;
        int hour = hours / 60;
        int minutes = hours % 60;
        return String.format(Locale.ENGLISH, "%01d:%02d", hour, minutes);
    }

    @OnClick({R.id.iv_left_back, R.id.iv_right_more, R.id.layout_room, R.id.tv_follow, R.id.tv_chat, R.id.tv_edit,
            R.id.tv_header_wear_count, R.id.tv_mount_count, R.id.tv_support_count, R.id.view_support})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left_back) {
            finish();
        } else if (id == R.id.iv_right_more) {
            List<String> list = new ArrayList<>();
            // The menu needs the profile, so the tap is ignored until the profile request has
            // completed.
            if (customerInfo == null) {
                return;
            }
            // Picks the menu entries: 3 shows one entry, 0 or 2 show two, any other value shows
            // two different ones. A last entry is always added, so the list holds 2 or 3 items.
            int relation = customerInfo.relation;

            if (customerId.equals(AppUtils.accessId)) {
                list.add(AppUtils.getStringRes(R.string.kv));
                startActivity(new Intent(context, EditInfoActivity.class));
                // own page: opens the editor instead of the menu
                return;
            } else if (3 == relation) {
                list.add(AppUtils.getStringRes(R.string.b7));
            } else if (relation == 0 || 2 == relation) {
                list.add(AppUtils.getStringRes(R.string.b8));
                list.add(AppUtils.getStringRes(R.string.b6));
            } else {
                list.add(AppUtils.getStringRes(R.string.bb));
                list.add(AppUtils.getStringRes(R.string.b6));
            }
            list.add(AppUtils.getStringRes(R.string.ba));

            // The popup title is empty, and HomepageMenuListener receives this activity to handle
            // the chosen item.
            new XPopup.Builder(context).
                    asBottomList("",
                            list.toArray(new String[list.size()]),
                            new HomepageMenuListener(this))
                    .show();
        } else if (view.getId() == R.id.layout_room) {
            // The room is entered only when the profile has loaded and has a room with a non-empty
            // room number; otherwise the tap does nothing.
            if (customerInfo != null && customerInfo.customerRoomVO != null
                    && !TextUtils.isEmpty(customerInfo.customerRoomVO.roomNo)) {
                AudioRoomActivity.enterRoom(context, customerInfo.customerRoomVO.roomNo);
            }
        } else if (view.getId() == R.id.tv_edit) {
            startActivity(new Intent(context, EditInfoActivity.class));
        } else if (view.getId() == R.id.tv_chat) {
            ChatActivity.start(context, customerId);
        } else if (view.getId() == R.id.tv_follow) {
            toggleFollow();
        } else if (view.getId() == R.id.tv_header_wear_count) {
            // Type 0 opens ShopActivity on the section for the header-wear count; the mount count
            // below uses type 1.
            Intent intent = new Intent(context, ShopActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_mount_count) {
            Intent intent = new Intent(context, ShopActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_support_count ||
                view.getId() == R.id.view_support) {
            // Passes the profile's customer id so the support screen shows this user's data, not
            // the viewer's.
            Intent intent = new Intent(context, SupportActivity.class);
            intent.putExtra("customerId", customerId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bo;
    }

    @Override
    public void onPause() {
        // Clearing the flag and removing queued ticks together stop the pager from auto-scrolling
        // while the activity is not visible.
        super.onPause();
        this.resumed = false;
        if (null != autoScrollHandler) {
            autoScrollHandler.removeMessages(2222);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is created lazily on first resume, on the main thread, so its no-argument
        // Handler constructor binds it to the main looper. Pending ticks are cleared and none is
        // scheduled here, so scrolling starts only once a 2222 message is sent.
        this.resumed = true;
        if (null != autoScrollHandler) {
            autoScrollHandler.removeMessages(2222);
        } else {
            autoScrollHandler = new AutoScrollHandler(context);
            autoScrollHandler.removeMessages(2222);
        }
    }

    /**
     * Inner class, so it reads the activity's fields directly. The WeakReference made in its
     * constructor is not stored.
     */
    public class AutoScrollHandler extends Handler {

        public AutoScrollHandler(Context context) {
            new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Stale messages, a paused activity, a missing pager or fewer than two pages all end
            // the loop, because the message is not re-sent.
            if (msg.what == 2222 && resumed && mViewPager != null && fragments.size() > 1) {
                // Wraps around: with 3 pages the sequence runs 0, 1, 2, 0. The check uses the
                // pager's current item but increments the stored counter.
                if (mViewPager.getCurrentItem() != fragments.size() - 1) {
                    currentPage++;
                } else {
                    currentPage = 0;
                }

                mViewPager.setCurrentItem(currentPage, true);

                // Removing before re-sending keeps only one tick queued, even if a message was
                // sent from elsewhere in the meantime.
                autoScrollHandler.removeMessages(2222);
                autoScrollHandler.sendEmptyMessageDelayed(2222, 3 * 1000);

            }
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Inner pager adapter backed by the list it is given, which may differ from the activity's
     * fragments field.
     */
    public class HomepageFragmentAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;

        public HomepageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild
            // all pages, so changes to the list appear at the cost of recreating fragments.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
