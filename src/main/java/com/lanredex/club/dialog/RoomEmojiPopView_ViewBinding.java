/*
 * ButterKnife binder that assigns the popup's tab row and banner view from the inflated layout and
 * clears them in unbind. No click listeners are bound here; the tab listeners are attached by the
 * popup itself.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.zhouwei.mzbanner.MZBannerView;

public class RoomEmojiPopView_ViewBinding implements Unbinder {
  public RoomEmojiPopView target;

  public RoomEmojiPopView_ViewBinding(RoomEmojiPopView target, View source) {
    this.target = target;

    target.mLlBtmContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_btm_container, "field 'mLlBtmContainer'"), R.id.ll_btm_container, "field 'mLlBtmContainer'", LinearLayout.class);
    target.mMZBannerView = Utils.castView(Utils.findRequiredView(source, R.id.banner_view, "field 'mMZBannerView'"), R.id.banner_view, "field 'mMZBannerView'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    RoomEmojiPopView target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBtmContainer = null;
    target.mMZBannerView = null;
  }
}
