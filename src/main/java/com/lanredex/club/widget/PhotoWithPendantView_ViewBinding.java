/*
 * Binds and releases the photo and pendant ImageView fields of a PhotoWithPendantView. The
 * constructor fails if either id is absent under source. unbind nulls both fields and throws if
 * called again.
 */
package com.lanredex.club.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class PhotoWithPendantView_ViewBinding implements Unbinder {
  public PhotoWithPendantView target;

  public PhotoWithPendantView_ViewBinding(PhotoWithPendantView target, View source) {
    this.target = target;

    target.mIvPhoto = Utils.castView(Utils.findRequiredView(source, R.id.iv_pendant_photo, "field 'mIvPhoto'"), R.id.iv_pendant_photo, "field 'mIvPhoto'", ImageView.class);
    target.mIvPendant = Utils.castView(Utils.findRequiredView(source, R.id.iv_pendant_bg, "field 'mIvPendant'"), R.id.iv_pendant_bg, "field 'mIvPendant'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoWithPendantView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mIvPhoto = null;
    target.mIvPendant = null;
  }
}
