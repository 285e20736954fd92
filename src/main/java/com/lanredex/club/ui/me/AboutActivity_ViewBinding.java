/*
 * Connects AboutActivity to its layout. The constructor finds each required view in source and
 * casts it into the matching public field of the activity. For iv_back, rl_update, tv_privacy and
 * tv_customer it also installs a debouncing click listener that forwards to target.onClick. Those
 * four views are kept in fields so that unbind can detach their listeners. unbind nulls the
 * target's fields and may run only once.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that the
   * bindings were already cleared.
   */
  public AboutActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View backView;

  public View updateView;

  public View privacyView;

  public View customerView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source,  R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view,  R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable runs on the next
    // main-thread frame, so a double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handler, so lookup and cast happen in one expression and no view
    // reference is kept.
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source,  R.id.tv_title, "field 'mTvTitle'"),  R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = Utils.castView(Utils.findRequiredView(source,  R.id.iv_title, "field 'mIvTitle'"),  R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRight = Utils.castView(Utils.findRequiredView(source,  R.id.tv_right, "field 'mTvRight'"),  R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvMenu = Utils.castView(Utils.findRequiredView(source,  R.id.iv_menu, "field 'mIvMenu'"),  R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mRlLayout = Utils.castView(Utils.findRequiredView(source,  R.id.rl_layout, "field 'mRlLayout'"),  R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mIvLogo = Utils.castView(Utils.findRequiredView(source,  R.id.iv_logo, "field 'mIvLogo'"),  R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvVersionCode = Utils.castView(Utils.findRequiredView(source,  R.id.tv_version_code, "field 'mTvVersionCode'"),  R.id.tv_version_code, "field 'mTvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source,  R.id.rl_update, "field 'mRlUpdate' and method 'onClick'");
    target.mRlUpdate = Utils.castView(view,  R.id.rl_update, "field 'mRlUpdate'", RelativeLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.tv_privacy, "field 'mTvPrivacy' and method 'onClick'");
    target.mTvPrivacy = Utils.castView(view,  R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_customer has no field in AboutActivity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source,  R.id.tv_customer, "method 'onClick'");
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    target.mIvMenu = null;
    target.mRlLayout = null;
    target.mIvLogo = null;
    target.mTvVersionCode = null;
    target.mRlUpdate = null;
    target.mTvPrivacy = null;

    // Removing the listeners ensures the views no longer call back into the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    customerView.setOnClickListener(null);
    customerView = null;
  }
}
