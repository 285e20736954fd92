/*
 * View binding for WebViewActivity. The constructor looks up the three required views by id, casts
 * them and stores them on the activity, then sends clicks on iv_back to target.onClick through a
 * debouncing listener. unbind reverses this and may be called only once.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public View backView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and names the field
    // in its message.
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_layout, "field 'mLayout'"), R.id.ll_layout, "field 'mLayout'", LinearLayout.class);
    target.mRlTitle = Utils.castView(Utils.findRequiredView(source, R.id.rl_layout, "field 'mRlTitle'"), R.id.rl_layout, "field 'mRlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
    WebViewActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLayout = null;
    target.mRlTitle = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
