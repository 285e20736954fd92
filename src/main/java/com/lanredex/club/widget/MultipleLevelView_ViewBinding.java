/*
 * Binds and releases the four badge ImageView fields of a MultipleLevelView. The constructor looks
 * up each id under source and casts it to ImageView, failing if any view is missing. unbind clears
 * the fields and may be called only once.
 */
package com.lanredex.club.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class MultipleLevelView_ViewBinding implements Unbinder {
  public MultipleLevelView target;

  public MultipleLevelView_ViewBinding(MultipleLevelView target, View source) {
    this.target = target;

    target.mIvLevel1 = Utils.castView(Utils.findRequiredView(source, R.id.iv_level1, "field 'mIvLevel1'"), R.id.iv_level1, "field 'mIvLevel1'", ImageView.class);
    target.mIvLevel2 = Utils.castView(Utils.findRequiredView(source, R.id.iv_level2, "field 'mIvLevel2'"), R.id.iv_level2, "field 'mIvLevel2'", ImageView.class);
    target.mIvLevel3 = Utils.castView(Utils.findRequiredView(source, R.id.iv_level3, "field 'mIvLevel3'"), R.id.iv_level3, "field 'mIvLevel3'", ImageView.class);
    target.mIvLevel4 = Utils.castView(Utils.findRequiredView(source, R.id.iv_level4, "field 'mIvLevel4'"), R.id.iv_level4, "field 'mIvLevel4'", ImageView.class);
  }

  @Override
  public void unbind() {
    MultipleLevelView target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported
    // instead of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLevel1 = null;
    target.mIvLevel2 = null;
    target.mIvLevel3 = null;
    target.mIvLevel4 = null;
  }
}
