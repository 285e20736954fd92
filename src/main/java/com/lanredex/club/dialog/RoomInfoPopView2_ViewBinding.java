/*
 * ButterKnife binding for RoomInfoPopView2: the constructor finds each required view in source,
 * casts it into the popup's matching field and routes four of them to the popup's onClick.
 * ButterKnife.bind in the popup's onCreate finds this class by its name and calls the constructor
 * with the popup as both target and source. unbind clears the fields and detaches the four click
 * listeners, and works once per binding.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.ShapeButton;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomInfoPopView2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public RoomInfoPopView2 target;

    /**
     * These four views are kept so unbind can remove the click listeners set on them.
     */
    public View reportView;
    public View settingsView;
    public View applyView;
    public View exitRoomView;

    public RoomInfoPopView2_ViewBinding(RoomInfoPopView2 target, View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from source, and castView throws when the
        // view is not of the given class; the quoted strings name the field in those messages.
        target.mIvRoomPic = Utils.castView(Utils.findRequiredView(source, R.id.iv_room_pic, "field 'mIvRoomPic'"), R.id.iv_room_pic, "field 'mIvRoomPic'", ImageView.class);
        target.mTvRoomName = Utils.castView(Utils.findRequiredView(source, R.id.tv_room_name, "field 'mTvRoomName'"), R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mTvRoomId = Utils.castView(Utils.findRequiredView(source, R.id.tv_room_id, "field 'mTvRoomId'"), R.id.tv_room_id, "field 'mTvRoomId'", FlashTextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_report, "field 'mIvReport' and method 'onClick'");
        target.mIvReport = Utils.castView(view, R.id.iv_report, "field 'mIvReport'", ImageView.class);
        reportView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before handing the view to
        // target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'onClick'");
        target.mIvSet = Utils.castView(view, R.id.iv_set, "field 'mIvSet'", ImageView.class);
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.sbtn_apply, "field 'mSbtnApply' and method 'onClick'");
        target.mSbtnApply = Utils.castView(view, R.id.sbtn_apply, "field 'mSbtnApply'", ShapeButton.class);
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.sbtn_exit_room, "field 'mSbtnExitRoom' and method 'onClick'");
        target.mSbtnExitRoom = Utils.castView(view, R.id.sbtn_exit_room, "field 'mSbtnExitRoom'", ShapeButton.class);
        exitRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining four views are bound without click handlers.
        target.mRtlViewPager = Utils.castView( Utils.findRequiredView(source, R.id.vp_view, "field 'mRtlViewPager'"), R.id.vp_view, "field 'mRtlViewPager'", RtlViewPager.class);
        target.mCommonTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.c_table, "field 'mCommonTabLayout'"), R.id.c_table, "field 'mCommonTabLayout'", SlidingTabLayout.class);
        target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
        target.mSVGAImageView = Utils.castView(Utils.findRequiredView(source, R.id.svga_view, "field 'mSVGAImageView'"), R.id.svga_view, "field 'mSVGAImageView'", SVGAImageView.class);
    }

    @Override
    public void unbind() {
        RoomInfoPopView2 target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvRoomPic = null;
        target.mTvRoomName = null;
        target.mTvRoomId = null;
        target.mIvReport = null;
        target.mIvSet = null;
        target.mSbtnApply = null;
        target.mSbtnExitRoom = null;
        target.mRtlViewPager = null;
        target.mCommonTabLayout = null;
        target.mViewTop = null;
        target.mSVGAImageView = null;

        // Listeners are removed before the references are dropped so these views no longer call
        // into the popup.
        reportView.setOnClickListener(null);
        reportView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        applyView.setOnClickListener(null);
        applyView = null;
        exitRoomView.setOnClickListener(null);
        exitRoomView = null;
    }
}
