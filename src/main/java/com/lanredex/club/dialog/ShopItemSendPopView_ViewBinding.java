/*
 * Binds ShopItemSendPopView's four view fields and routes taps on btn_cancel and btn_ok to the
 * popup's onClick. The buttons have no fields on the popup, so only this class keeps them, and
 * unbind() uses them to detach the listeners.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.SvgaPlayerView;

public class ShopItemSendPopView_ViewBinding implements Unbinder {
  public ShopItemSendPopView target;

  public View cancelView;

  public View confirmView;

  public ShopItemSendPopView_ViewBinding(final ShopItemSendPopView target, View source) {
    this.target = target;

    target.mIvEdge = Utils.castView(Utils.findRequiredView(source, R.id.iv_edge, "field 'mIvEdge'"), R.id.iv_edge, "field 'mIvEdge'", EdgeImageView.class);
    target.mTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_bg, "field 'mTv'"), R.id.tv_bg, "field 'mTv'", FlashTextView.class);
    target.mTvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.svga_player, "field 'mSvgaPlayerView'"), R.id.svga_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
    View view;
    // The button must exist in the layout; findRequiredView throws IllegalStateException
    // otherwise.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    confirmView = view;
    // Debouncing drops a quick repeat tap, so OK cannot start two payDecorationShop requests at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ShopItemSendPopView target = this.target;
    // target is cleared first, so a second unbind() throws instead of nulling views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEdge = null;
    target.mTv = null;
    target.mTvContent = null;
    target.mSvgaPlayerView = null;

    // Without these listeners, taps can no longer reach the popup after its fields are cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
