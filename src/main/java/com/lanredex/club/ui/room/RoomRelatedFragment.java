/*
 * Builds three child pages in initView and reloads a page whenever it becomes selected, either
 * inside its own pager or through onTabPageChanged from the parent. loadRoomInfo asks the API for
 * my room through two request wrappers. A per-call observer stores the room number under a
 * per-account key and posts a CreateRoomFlag on the event bus. It runs once from initData, and
 * again, forced, on every RefreshNearRoomEvent.
 */
package com.lanredex.club.ui.room;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;

import app.adapter.RoomPagerAdapter;
import app.base.BaseFragment;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.SpStorage;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.CreateRoomFlag;
import app.room.model.RefreshNearRoomEvent;
import app.room.model.RoomDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The home tab's "Related" page: a tab strip over recently visited rooms (0), followed rooms (1)
 * and the members of my own room (2). It also looks up my own room: the room number is stored as
 * "room_no" + user id, and a CreateRoomFlag tells the home tab whether to offer creating one.
 */
public class RoomRelatedFragment extends BaseFragment {

    public SlidingTabLayout mTabs;
    public ViewPager mViewpager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /** ApiException code of a request that got no answer (BaseLoadingObserver). */
    public static final int NO_ANSWER = 123;
    /**
     * Set once my room has been looked up; a non-forced loadRoomInfo does not ask again.
     */
    public boolean roomInfoLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_related;
    }

    @Override
    public void initView() {
        mTabs = getView().findViewById(R.id.related_tabs);
        mViewpager = getView().findViewById(R.id.related_viewpager);
        // Pages 0 and 1 are the same fragment class and differ only in their "roomType" argument.
        fragments.add(newFollowPage(0));
        fragments.add(newFollowPage(1));
        fragments.add(new RoomPersonFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.room_related_recent));
        titles.add(getString(R.string.room_related_follow));
        titles.add(getString(R.string.room_related_members));
        // Keeping all pages alive means refreshPage usually finds a built view to reload.
        mViewpager.setOffscreenPageLimit(fragments.size());
        mViewpager.setAdapter(new RoomPagerAdapter(getChildFragmentManager(), fragments, titles));
        mTabs.setViewPager(mViewpager);
        // Every page change reloads the page that was selected, so a list is fresh each time it is
        // shown.
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshPage(position);
            }
        });
    }

    @Override
    public void initData() {
        loadRoomInfo(false);
        // a room was just created: my room is looked up again
        addSubscription(EventBus.EventBusHolder.instance.observe(RefreshNearRoomEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadRoomInfo(true)));
    }

    private static RoomRelatedFollowFragment newFollowPage(int roomType) {
        RoomRelatedFollowFragment fragment = new RoomRelatedFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roomType", roomType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Whether the home tab's pager shows this page (its page 1).
     */
    public boolean isParentTabSelected() {
        // Inside RoomFragment, only its page 1 counts as selected. Anywhere else, plain visibility
        // decides.
        Fragment parent = getParentFragment();
        if (parent instanceof RoomFragment) {
            RoomFragment roomFragment = (RoomFragment) parent;
            return roomFragment.mViewpager != null && roomFragment.mViewpager.getCurrentItem() == 1;
        }
        return isVisible();
    }

    public int getCurrentTabIndex() {
        // Returns 0 before initView, so onTabPageChanged then targets the first page.
        return mViewpager == null ? 0 : mViewpager.getCurrentItem();
    }

    /**
     * Called by the home tab when its pager turns to this page: the current list reloads.
     */
    public void onTabPageChanged() {
        refreshPage(getCurrentTabIndex());
    }

    private void refreshPage(int position) {
        // An out-of-range position is ignored.
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        Fragment page = fragments.get(position);
        // A page whose view is not built yet is skipped, because it loads on its own when it is
        // created.
        if (page.getView() == null) {
            return;
        }
        if (page instanceof RoomRelatedFollowFragment) {
            ((RoomRelatedFollowFragment) page).onRefresh();
        } else if (page instanceof RoomPersonFragment) {
            ((RoomPersonFragment) page).onRefresh();
        }
    }

    /**
     * Looks up my own room (unless already known and not forced), stores its number and posts a
     * CreateRoomFlag: isShowCreateRoom is true when I have no room yet.
     */
    public void loadRoomInfo(boolean force) {
        if (roomInfoLoaded && !force) {
            return;
        }
        // The key includes the current user id, so different accounts on one device keep separate
        // room numbers.
        final String key = "room_no" + AppUtils.accessId;
        io.reactivex.Flowable observable = RequestWrapperL.wrapWithHandlerL(
                RequestWrapperH.wrapWithHandlerH(apiClient.getMyRoom()));
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            // Each call creates its own observer, so hasRoom always starts as false for a new
            // request.
            private boolean hasRoom;

            @Override
            public void onNext(Object value) {
                // A RoomDetail with an empty roomNo counts as having no room and stores nothing
                // here.
                if (value instanceof RoomDetail && !TextUtils.isEmpty(((RoomDetail) value).roomNo)) {
                    hasRoom = true;
                    SpStorage.getInstance().putString(key, ((RoomDetail) value).roomNo);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // roomInfoLoaded is set only on completion, so after an error the next non-forced
                // call asks again. For example, if completion comes with no room, the key is set
                // to "" and the flag is posted with true.
                roomInfoLoaded = true;
                if (!hasRoom) {
                    SpStorage.getInstance().putString(key, "");
                }
                postCreateRoomFlag(!hasRoom);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Only NO_ANSWER keeps the stored number. Any other error code clears it and shows
                // the create option.
                if (e.getCode() != NO_ANSWER) {
                    // the server answered with an error: I have no room
                    SpStorage.getInstance().putString(key, "");
                    postCreateRoomFlag(true);
                } else {
                    // no answer: keep the stored room number and let the button follow it
                    postCreateRoomFlag(TextUtils.isEmpty(SpStorage.getInstance().getString(key, "")));
                }
            }
        };
        // The observer is subscribed first and then handed to addSubscription, so it stays tied to
        // this fragment's subscriptions.
        observable.subscribe(observer);
        addSubscription(observer);
    }

    private static void postCreateRoomFlag(boolean showCreateRoom) {
        CreateRoomFlag flag = new CreateRoomFlag();
        flag.isShowCreateRoom = showCreateRoom;
        EventBus.EventBusHolder.instance.subject.onNext(flag);
    }
}
