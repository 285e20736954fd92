/*
 * Assigns RoomLevelActivity's nine view fields by looking each id up in the inflated source and
 * casting it to the field's declared type. No click listeners are wired here; the back button's
 * listener is set in initData. unbind nulls every field and refuses to run a second time.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.BGAProgressBar;
import com.lanredex.club.widget.CircleImageView;

import butterknife.internal.Utils;

public class RoomLevelActivity_ViewBinding implements Unbinder {
    public RoomLevelActivity target;

    public RoomLevelActivity_ViewBinding(RoomLevelActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source, and castView throws if the
        // found view is not of the requested class, so a layout mismatch fails here rather than
        // later.
        target.mIvBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mFlTitleContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_title_container, "field 'mFlTitleContainer'"), R.id.fl_title_container, "field 'mFlTitleContainer'", FrameLayout.class);
        target.mCivPhoto = Utils.castView(Utils.findRequiredView(source, R.id.civ_photo, "field 'mCivPhoto'"), R.id.civ_photo, "field 'mCivPhoto'", CircleImageView.class);
        target.mBgaProgress = Utils.castView(Utils.findRequiredView(source, R.id.bga_progress, "field 'mBgaProgress'"), R.id.bga_progress, "field 'mBgaProgress'", BGAProgressBar.class);
        target.mTvProgress = Utils.castView(Utils.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'"), R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mIvLevel = Utils.castView(Utils.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'"), R.id.iv_level, "field 'mIvLevel'", ImageView.class);
        target.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
        target.mTvLevUpdateTips = Utils.castView(Utils.findRequiredView(source, R.id.tv_lev_update_tips, "field 'mTvLevUpdateTips'"), R.id.tv_lev_update_tips, "field 'mTvLevUpdateTips'", TextView.class);
    }

    @Override
    public void unbind() {
        RoomLevelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any repeated unbind hits the IllegalStateException check
        // above.
        this.target = null;

        // After these assignments the activity no longer references its views, so any later access
        // to these fields in the activity would throw NullPointerException.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mFlTitleContainer = null;
        target.mCivPhoto = null;
        target.mBgaProgress = null;
        target.mTvProgress = null;
        target.mIvLevel = null;
        target.mRcvList = null;
        target.mTvLevUpdateTips = null;

    }
}
