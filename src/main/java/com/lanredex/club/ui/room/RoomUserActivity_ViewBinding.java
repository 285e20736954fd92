/*
 * Binds RoomUserActivity's views with Butter Knife. The constructor finds the title, tab layout
 * and view pager by id in the source view, casts each one and stores it in the activity's fields.
 * It also routes back-icon clicks to the activity's onClick through a debouncing listener. unbind
 * reverses all of this and may run only once.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RoomUserActivity_ViewBinding implements Unbinder {
  public RoomUserActivity activity;

  public View backButton;

  public RoomUserActivity_ViewBinding(RoomUserActivity target, View source) {
    activity = target;
    // findRequiredView fails when the layout has no view with the id, so a missing view surfaces
    // at bind time.
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVideoTabs = Utils.castView(Utils.findRequiredView(source, R.id.video_tabs, "field 'mVideoTabs'"), R.id.video_tabs, "field 'mVideoTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Kept in a field only so unbind can detach its listener later.
    backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomUserActivity target = activity;
    if(target==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first, so any later unbind call hits the null check and throws.
    activity = null;

    target.mTvTitle = null;
    target.mVideoTabs = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
