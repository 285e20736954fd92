/*
 * Connects LevelActivity's views from a root view to its fields and sends taps on the back icon to
 * target.onClick through a debouncing listener, which collapses rapid repeated taps. unbind later
 * undoes every step. The constructor runs once after the layout exists, and unbind may run only
 * once, because it clears target and a second call throws.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.RtlViewPager;

public class LevelActivity_ViewBinding implements Unbinder {
  public LevelActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own mIvBack field has
   * been nulled.
   */
  public View ivBackView;

  public LevelActivity_ViewBinding(final LevelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in its
    // message; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTabs = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    target.mRlLayout = Utils.castView(Utils.findRequiredView(source, R.id.rl_layout, "field 'mRlLayout'"), R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mViewpager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'", RtlViewPager.class);
    target.mViewTemp = Utils.findRequiredView(source, R.id.view_temp, "field 'mViewTemp'");
  }

  @Override
  public void unbind() {
    LevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTabs = null;
    target.mRlLayout = null;
    target.mViewpager = null;
    target.mViewTemp = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

  }
}
