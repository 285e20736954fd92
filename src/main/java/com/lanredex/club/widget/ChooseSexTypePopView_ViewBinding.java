/*
 * Connects a ChooseSexTypePopView to its inflated layout. The constructor finds the two icon views
 * and stores them in the target's fields, and it routes clicks on the three clickable views to
 * target.onClick. Those three views are kept in fields so that unbind can remove their listeners
 * and clear every reference. unbind may run only once, because a second call finds target null and
 * throws.
 */
package com.lanredex.club.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseSexTypePopView_ViewBinding implements Unbinder {
  public ChooseSexTypePopView target;

  public View ivDown;
  public View flBoy;
  public View flGirl;

  public ChooseSexTypePopView_ViewBinding(final ChooseSexTypePopView target, View source) {
    this.target = target;

    // findRequiredView throws when source has no view with the id, so the layout must contain
    // every id bound here; castView then checks that each icon really is an ImageView.
    target.mIvChooseBoy = Utils.castView(Utils.findRequiredView(source, R.id.iv_choose_boy, "field 'mIvChooseBoy'"), R.id.iv_choose_boy, "field 'mIvChooseBoy'", ImageView.class);
    target.mIvChooseGirl = Utils.castView(Utils.findRequiredView(source, R.id.iv_choose_girl, "field 'mIvChooseGirl'"), R.id.iv_choose_girl, "field 'mIvChooseGirl'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onClick'");
    ivDown = view;
    // DebouncingOnClickListener ignores a second click that comes too soon after the first, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_boy, "method 'onClick'");
    flBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_girl, "method 'onClick'");
    flGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseSexTypePopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChooseBoy = null;
    target.mIvChooseGirl = null;

    ivDown.setOnClickListener(null);
    ivDown = null;
    flBoy.setOnClickListener(null);
    flBoy = null;
    flGirl.setOnClickListener(null);
    flGirl = null;
  }
}
