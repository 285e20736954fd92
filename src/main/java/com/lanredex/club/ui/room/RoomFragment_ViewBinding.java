/*
 * Connects RoomFragment's view fields to views looked up by id in the inflated source, casting
 * each to its declared type. It routes create-room and search taps through debouncing listeners to
 * target.onClick. unbind reverses all of this and may be called only once per binding.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RoomFragment_ViewBinding implements Unbinder {
    public RoomFragment target;

    /**
     * Held so unbind can detach the create-room listener after the target field has been cleared.
     */
    public View viewCreateRoom;

    public View viewSearch;

    public RoomFragment_ViewBinding(RoomFragment target, View source) {
        this.target = target;

        View view;
        target.mVideoTabs = Utils.castView(Utils.findRequiredView(source, R.id.video_tabs, "field 'mVideoTabs'"), R.id.video_tabs, "field 'mVideoTabs'", SlidingTabLayout.class);
        target.mViewpager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        // This single lookup serves both the field and the click handler; findRequiredView throws
        // if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.iv_create_room, "field 'mIvCreateRoom' and method 'onClick'");
        target.mIvCreateRoom = Utils.castView(view, R.id.iv_create_room, "field 'mIvCreateRoom'", ImageView.class);
        viewCreateRoom = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewTemp = Utils.findRequiredView(source, R.id.view_temp, "field 'mViewTemp'");
        target.mLayoutTitle = Utils.castView(Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'"), R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
        // The search button has no field on the fragment, so viewSearch holds the only reference
        // that unbind can use.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomFragment target = this.target;
        // Clearing target below makes a second unbind fail here instead of silently nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoTabs = null;
        target.mViewpager = null;
        target.mIvCreateRoom = null;
        target.mViewTemp = null;
        target.mLayoutTitle = null;

        // Removing the listeners stops the views from keeping the fragment reachable through their
        // click handlers.
        viewCreateRoom.setOnClickListener(null);
        viewCreateRoom = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
