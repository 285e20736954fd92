/*
 * Binds IntegralActivity's views. The constructor stores eight required text views in the
 * activity's fields and sets debounced listeners on tv_choose_month and iv_back that both call
 * onClick(View). It keeps those two views so unbind can detach them. unbind works once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class IntegralActivity_ViewBinding implements Unbinder {
  public IntegralActivity target;

  /**
   * Held only so unbind can clear its click listener; the same goes for ivBackView.
   */
  public View chooseMonthView;

  public View ivBackView;

  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntegralCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_integral_count, "field 'mTvIntegralCount'"), R.id.tv_integral_count, "field 'mTvIntegralCount'", TextView.class);
    // One lookup serves both the mTvChooseMonth field and the click handler, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_choose_month, "field 'mTvChooseMonth' and method 'onClick'");
    target.mTvChooseMonth = Utils.castView(view, R.id.tv_choose_month, "field 'mTvChooseMonth'", TextView.class);
    chooseMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same onClick receives both clicks and switches on the view id.
        target.onClick(v);
      }
    });
    target.mTvIntegralMonth = Utils.castView(Utils.findRequiredView(source, R.id.tv_integral_month, "field 'mTvIntegralMonth'"), R.id.tv_integral_month, "field 'mTvIntegralMonth'", TextView.class);
    target.mTvLiveCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_live_count, "field 'mTvLiveCount'"), R.id.tv_live_count, "field 'mTvLiveCount'", TextView.class);
    target.mTvChatCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_chat_count, "field 'mTvChatCount'"), R.id.tv_chat_count, "field 'mTvChatCount'", TextView.class);
    target.mTvMonthCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_month_integral, "field 'mTvMonthCount'"), R.id.tv_month_integral, "field 'mTvMonthCount'", TextView.class);
    target.mTvTodayCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_today_integral, "field 'mTvTodayCount'"), R.id.tv_today_integral, "field 'mTvTodayCount'", TextView.class);
    // iv_back gets a listener but no field, so ivBackView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    // Because target is cleared before the rest of the work, any repeated call fails with an
    // exception at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvIntegralCount = null;
    target.mTvChooseMonth = null;
    target.mTvIntegralMonth = null;
    target.mTvLiveCount = null;
    target.mTvChatCount = null;
    target.mTvMonthCount = null;
    target.mTvTodayCount = null;

    // Removing the listeners drops the anonymous classes, which capture target, from the views.
    chooseMonthView.setOnClickListener(null);
    chooseMonthView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
