/*
 * Connects ShopItemPlayPopView's three @BindView fields to views found by id under the given root,
 * and clears them in unbind(). ButterKnife.bind finds this class by the target's class name, so
 * the constructor runs inside the popup's onCreate().
 */
package com.lanredex.club.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.SvgaPlayerView;

public class ShopItemPlayPopView_ViewBinding implements Unbinder {
  public ShopItemPlayPopView target;

  public ShopItemPlayPopView_ViewBinding(ShopItemPlayPopView target, View source) {
    this.target = target;

    // findRequiredView and castView throw IllegalStateException when a view is missing or of the
    // wrong type, naming the field in the message.
    target.mIvEdge = Utils.castView(Utils.findRequiredView(source, R.id.iv_edge, "field 'mIvEdge'"), R.id.iv_edge, "field 'mIvEdge'", EdgeImageView.class);
    target.mTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_bg, "field 'mTv'"), R.id.tv_bg, "field 'mTv'", FlashTextView.class);
    target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.svga_player, "field 'mSvgaPlayerView'"), R.id.svga_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
  }

  @Override
  public void unbind() {
    ShopItemPlayPopView target = this.target;
    // target is cleared before the fields, so a second unbind() throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEdge = null;
    target.mTv = null;
    target.mSvgaPlayerView = null;
  }
}
