/*
 * Hosts two child pages, a party list and a related list, in a ViewPager with sliding tabs, titled
 * from a string array, and wires up the create-room and search buttons. Two event-bus
 * subscriptions drive the UI: a CreateRoomFlag swaps the create-room icon, and a GuideConfig with
 * guideType 1 jumps back to the first tab. Both subscriptions are registered with addSubscription
 * so they share the fragment's lifetime. Each time the fragment is shown again, the status bar
 * styling is reapplied.
 */
package com.lanredex.club.ui.room;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;

import app.adapter.RoomPagerAdapter;
import app.base.BaseFragment;
import app.room.model.CreateRoomFlag;
import app.room.model.GuideConfig;
import app.network.api.BaseLoadingObserver;
import app.listener.HeaderPoster;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.SpStorage;
import app.util.StatusBarUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;

public class RoomFragment extends BaseFragment {

    @BindView(R.id.video_tabs)
    public SlidingTabLayout mVideoTabs;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    @BindView(R.id.iv_create_room)
    public ImageView mIvCreateRoom;
    @BindView(R.id.view_temp)
    public View mViewTemp;
    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;
    public ArrayList<Fragment> fragments = new ArrayList();
    public ArrayList<String> titles;
    public RoomPartyFragment partyFragment;
    public RoomRelatedFragment relatedFragment;


    @Override
    public void initData() {
        // Posting defers HeaderPoster to the view's message queue, so it runs after initData
        // returns rather than during it.
        mViewTemp.post(new HeaderPoster(this));

        // These titles go to the adapter alongside fragments, so their order has to match the page
        // order: party first, related second.
        titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.o)));

        EventBus rxBus = EventBus.EventBusHolder.instance;
        // The observer is moved to the main thread because onNext touches an ImageView.
        Flowable roomFlagObservable = rxBus.observe(CreateRoomFlag.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver roomFlagObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                CreateRoomFlag flag = (CreateRoomFlag) o;
                // The single boolean flag picks one of two drawables; no other field of the event
                // is read.
                mIvCreateRoom.setImageResource(flag.isShowCreateRoom ? R.drawable.e5 : R.drawable.go);
            }
        };
        roomFlagObservable.subscribe(roomFlagObserver);
        // Handed to addSubscription so the subscription ends with the fragment instead of outliving
        // it.
        addSubscription(roomFlagObserver);
        partyFragment = new RoomPartyFragment();
        relatedFragment = new RoomRelatedFragment();
        fragments.add(partyFragment);
        fragments.add(relatedFragment);
        // The limit equals the page count (2), so the page not on screen is kept alive rather than
        // destroyed when the user swipes away.
        mViewpager.setOffscreenPageLimit(fragments.size());
        RoomPagerAdapter roomPagerAdapter = new RoomPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewpager.setAdapter(roomPagerAdapter);
        mVideoTabs.setViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only index 1, the related page added second, is notified; selecting index 0 does
                // nothing here.
                if (position == 1) {
                    if (relatedFragment != null) {
                        relatedFragment.onTabPageChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Flowable guideConfigObservable = rxBus.observe(GuideConfig.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver guideConfigObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                // Any guideType other than 1 is ignored; 1 forces the tab strip back to the party
                // page at index 0.
                if (((GuideConfig) o).guideType == 1) {
                    mVideoTabs.setCurrentTab(0);
                }
            }
        };
        guideConfigObservable.subscribe(guideConfigObserver);
        addSubscription(guideConfigObserver);


    }


    @Override
    public int getLayoutId() {
        return R.layout.dg;
    }

    /**
     * Both button ids route to this method, and the switch tells them apart by view id.
     */
    @OnClick({R.id.iv_create_room, R.id.iv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_create_room:
                // Reopen the room this account already created, otherwise start creating one
                String roomNo = SpStorage.getInstance().getString("room_no" + AppUtils.accessId, "");
                if (TextUtils.isEmpty(roomNo)) {
                    startActivity(new Intent(context, RoomProfileActivity.class));
                } else {
                    AudioRoomActivity.enterRoom(context, roomNo, "", -1);
                }

                break;
            case R.id.iv_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Styling is applied only when the fragment becomes visible; hiding it leaves whatever the
        // next screen sets. The flags draw content behind a transparent status bar and request
        // dark status-bar icons.
        if (!hidden) {
            StatusBarUtils.setStatusBarColor(context, getResources().getColor(R.color.j3), 0);
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
