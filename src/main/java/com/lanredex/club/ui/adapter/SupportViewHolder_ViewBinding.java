/*
 * Connects SupportViewHolder's annotated fields to views in an inflated layout and routes avatar
 * clicks to its onClick. The constructor looks up each id in source, checks the view's type and
 * stores it on the target. The three avatar views are also kept here so unbind can remove their
 * listeners. unbind clears every field and listener, and may run only once.
 */
package com.lanredex.club.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SupportViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public SupportViewHolder target;

  /**
   * Kept only so unbind can detach the click listener from the first avatar, and likewise for the
   * next two fields.
   */
  public View header1View;
  public View header2View;
  public View header3View;

  public SupportViewHolder_ViewBinding(final SupportViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method if the id is
    // absent, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.iv_header_1, "field 'mIvHeader1' and method 'onClick'");
    // The same view is checked against ImageView before assignment, failing with the field name on
    // a type mismatch.
    target.mIvHeader1 = Utils.findRequiredViewAsType(view, R.id.iv_header_1, "field 'mIvHeader1'", ImageView.class);
    header1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views need no listener and are looked up, type-checked and assigned in one
    // expression each.
    target.mIvHeaderBg1 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.iv_header_bg1, "field 'mIvHeaderBg1'"), R.id.iv_header_bg1, "field 'mIvHeaderBg1'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_name1, "field 'mTvName1'"), R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvCoin1 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_coin1, "field 'mTvCoin1'"), R.id.tv_coin1, "field 'mTvCoin1'", TextView.class);
    target.mTopLayout1 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.top_layout1, "field 'mTopLayout1'"), R.id.top_layout1, "field 'mTopLayout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_header_2, "field 'mIvHeader2' and method 'onClick'");
    target.mIvHeader2 = Utils.findRequiredViewAsType(view, R.id.iv_header_2, "field 'mIvHeader2'", ImageView.class);
    header2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvHeaderBg2 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.iv_header_bg2, "field 'mIvHeaderBg2'"), R.id.iv_header_bg2, "field 'mIvHeaderBg2'", ImageView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_name2, "field 'mTvName2'"), R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvCoin2 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_coin2, "field 'mTvCoin2'"), R.id.tv_coin2, "field 'mTvCoin2'", TextView.class);
    target.mTopLayout2 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.top_layout2, "field 'mTopLayout2'"), R.id.top_layout2, "field 'mTopLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_header_3, "field 'mIvHeader3' and method 'onClick'");
    target.mIvHeader3 = Utils.findRequiredViewAsType(view, R.id.iv_header_3, "field 'mIvHeader3'", ImageView.class);
    header3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvHeaderBg3 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.iv_header_bg3, "field 'mIvHeaderBg3'"), R.id.iv_header_bg3, "field 'mIvHeaderBg3'", ImageView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_name3, "field 'mTvName3'"), R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvCoin3 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_coin3, "field 'mTvCoin3'"), R.id.tv_coin3, "field 'mTvCoin3'", TextView.class);
    // These three views are bound once each and have no numbered counterpart among the three
    // supporters.
    target.mTvCoinMe = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_coin_me, "field 'mTvCoinMe'"), R.id.tv_coin_me, "field 'mTvCoinMe'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTopLayout3 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.top_layout3, "field 'mTopLayout3'"), R.id.top_layout3, "field 'mTopLayout3'", LinearLayout.class);
    target.mRlLayout = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.rl_layout, "field 'mRlLayout'"), R.id.rl_layout, "field 'mRlLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SupportViewHolder target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the bound views.
    target.mIvHeader1 = null;
    target.mIvHeaderBg1 = null;
    target.mTvName1 = null;
    target.mTvCoin1 = null;
    target.mTopLayout1 = null;
    target.mIvHeader2 = null;
    target.mIvHeaderBg2 = null;
    target.mTvName2 = null;
    target.mTvCoin2 = null;
    target.mTopLayout2 = null;
    target.mIvHeader3 = null;
    target.mIvHeaderBg3 = null;
    target.mTvName3 = null;
    target.mTvCoin3 = null;
    target.mTvCoinMe = null;
    target.mTvTime = null;
    target.mTopLayout3 = null;
    target.mRlLayout = null;

    // Listeners are removed through the stored views, since the target's avatar fields were
    // already nulled above.
    header1View.setOnClickListener(null);
    header1View = null;
    header2View.setOnClickListener(null);
    header2View = null;
    header3View.setOnClickListener(null);
    header3View = null;
  }
}
