/*
 * Binds a ChangePhoneBindActivity to its layout. The constructor looks up the title, the labels,
 * the password field and the toggle checkbox by id and stores them in the activity's fields. It
 * then attaches debouncing click listeners for back, forgot-password and next, each forwarding to
 * the activity's onClick(View), which switches on the view id. unbind() nulls those fields,
 * removes the three listeners and drops the kept view references; a second call throws
 * IllegalStateException.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ChangePhoneBindActivity_ViewBinding implements Unbinder {
  public ChangePhoneBindActivity target;

  public View viewIvBack;

  public View viewTvForgetPwd;

  public View viewTvNext;

  /**
   * Each lookup throws if the id is absent from source, and each cast throws if the view is not of
   * the stated class, so binding fails at once rather than leaving a null field.
   */
  public ChangePhoneBindActivity_ViewBinding(final ChangePhoneBindActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvcBind = Utils.castView(Utils.findRequiredView(source, R.id.tv_c_bind, "field 'mTvcBind'"), R.id.tv_c_bind, "field 'mTvcBind'", TextView.class);
    target.mNowBindPhoneNum = Utils.castView(Utils.findRequiredView(source, R.id.now_bind_phone_num, "field 'mNowBindPhoneNum'"), R.id.now_bind_phone_num, "field 'mNowBindPhoneNum'", TextView.class);
    target.mEdtPwd = Utils.castView(Utils.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'"), R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
    target.mCheckboxPwd = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'"), R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    // The three clickable views have no activity field; they are kept here only so unbind() can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneBindActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mTvcBind = null;
    target.mNowBindPhoneNum = null;
    target.mEdtPwd = null;
    target.mCheckboxPwd = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
