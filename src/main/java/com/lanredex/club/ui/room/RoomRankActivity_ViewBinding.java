/*
 * Binds RoomRankActivity's title container, tab layout and view pager by id. It routes back-button
 * clicks through a DebouncingOnClickListener to the activity's no-argument onClick. unbind nulls
 * those fields and detaches the back listener, and throws if it is called again.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.RtlViewPager;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RoomRankActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings are already cleared.
     */
    public RoomRankActivity target;

    public View backView;

    public RoomRankActivity_ViewBinding(RoomRankActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or is not of the expected type.
        target.mFlTitleContainer = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.fl_title_container, "field 'mFlTitleContainer'"), R.id.fl_title_container, "field 'mFlTitleContainer'", FrameLayout.class);
        target.mCTable = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.c_table, "field 'mCTable'"), R.id.c_table, "field 'mCTable'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.rview_pager, "field 'mViewpager'"), R.id.rview_pager, "field 'mViewpager'", RtlViewPager.class);
        // The back view is bound only for its click, so it is kept in backView just to detach the
        // listener in unbind.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomRankActivity target = this.target;
        // A second unbind throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlTitleContainer = null;
        target.mCTable = null;
        target.mViewpager = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
