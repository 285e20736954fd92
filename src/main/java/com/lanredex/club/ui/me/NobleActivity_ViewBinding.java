/*
 * Binds NobleActivity's title, tab strip, pager and SVGA player from the inflated view, and routes
 * clicks on the back and right buttons to the activity's onClick. Each lookup fails at once if the
 * id is missing or the view has the wrong type. The two clickable views are kept in fields so
 * unbind can detach their listeners. After unbind, the activity's bound view fields are null.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NobleActivity_ViewBinding implements Unbinder {
  public NobleActivity target;

  public View backView;

  public View rightView;

  public NobleActivity_ViewBinding(final NobleActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mShopTabs = Utils.castView(Utils.findRequiredView(source, R.id.shop_tabs, "field 'mShopTabs'"), R.id.shop_tabs, "field 'mShopTabs'", SlidingTabLayout.class);
    target.mViewpager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'", RtlViewPager.class);
    target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.svga_play_ani, "field 'mSvgaPlayerView'"), R.id.svga_play_ani, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeated taps before passing the view on to onClick,
    // which then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NobleActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mShopTabs = null;
    target.mViewpager = null;
    target.mSvgaPlayerView = null;

    // Detaching the listeners drops the anonymous listeners, each of which holds a reference to
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
