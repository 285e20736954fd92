/*
 * Connects RoomPwdPopView's title, password field and both buttons to views in the given source,
 * and sends button clicks to target.onClick through debouncing listeners. unbind clears those
 * fields and listeners, and a second call fails.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.PwdEditText;
import com.lanredex.club.widget.ShapeButton;

public class RoomPwdPopView_ViewBinding implements Unbinder {
  public RoomPwdPopView target;

  /**
   * The two button views are kept so that unbind can remove their listeners.
   */
  public View cancelView;

  public View okView;

  public RoomPwdPopView_ViewBinding(final RoomPwdPopView target, View source) {
    this.target = target;

    View view;
    // The title and password field are only assigned; they get no click listener.
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mPwdEdit = Utils.castView(Utils.findRequiredView(source, R.id.pwd_edit, "field 'mPwdEdit'"), R.id.pwd_edit, "field 'mPwdEdit'", PwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", ShapeButton.class);
    cancelView = view;
    // Debouncing discards rapid repeat taps, so OK cannot confirm twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", ShapeButton.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomPwdPopView target = this.target;
    // A null target means bindings were already cleared, so calling unbind again throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mPwdEdit = null;
    target.mBtnCancel = null;
    target.mBtnOk = null;

    // Listeners are detached after the fields are cleared; both views must still be non-null at
    // that point.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
