/*
 * Connects a BindPhoneDialog.Builder to its inflated layout. The constructor looks up each
 * required view in source, casts it and stores it in the Builder's fields. It also attaches a
 * debouncing click listener to the four clickable views, each forwarding to Builder.onClick. Those
 * four views are kept here so unbind can detach their listeners after clearing every Builder
 * field; unbind may be called only once.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BindPhoneDialog$Builder_ViewBinding implements Unbinder {
  public BindPhoneDialog.Builder target;

  /**
   * The clickable views are held only so unbind can remove their listeners, because the Builder's
   * own fields are nulled first.
   */
  public View viewCountryCode;

  public View viewCode;

  public View viewNegative;

  public View viewPositive;

  public BindPhoneDialog$Builder_ViewBinding(final BindPhoneDialog.Builder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field if the id is not in source, and
    // castView fails the same way if the view is not a TextView. A layout change therefore shows
    // up here at bind time.
    target.mDialogTitle = Utils.castView(Utils.findRequiredView(source, R.id.dialog_title, "field 'mDialogTitle'"), R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mTvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'", TextView.class);
    // For clickable views the lookup is stored in view, so the same instance receives both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
    target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    viewCountryCode = view;
    // The debouncing listener drops taps that arrive in quick succession before passing the view
    // to onClick, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtPhone = Utils.castView(Utils.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'"), R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.castView(Utils.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'"), R.id.edt_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtPwd = Utils.castView(Utils.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'"), R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
    target.mCheckboxSetPwd = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'"), R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dialog_negative, "field 'mBtnNegative' and method 'onClick'");
    target.mBtnNegative = Utils.castView(view, R.id.dialog_negative, "field 'mBtnNegative'", Button.class);
    viewNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is used as a plain View, so no cast is needed.
    target.mDialogDivider = Utils.findRequiredView(source, R.id.dialog_divider, "field 'mDialogDivider'");
    view = Utils.findRequiredView(source, R.id.dialog_positive, "field 'mBtnPositive' and method 'onClick'");
    target.mBtnPositive = Utils.castView(view, R.id.dialog_positive, "field 'mBtnPositive'", Button.class);
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDialogLlytBtn = Utils.castView(Utils.findRequiredView(source, R.id.dialog_llyt_btn, "field 'mDialogLlytBtn'"), R.id.dialog_llyt_btn, "field 'mDialogLlytBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindPhoneDialog.Builder target = this.target;
    // Because target is cleared before anything else, a second unbind throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogTitle = null;
    target.mTvContent = null;
    target.mTvCountryCode = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvCode = null;
    target.mEdtPwd = null;
    target.mCheckboxSetPwd = null;
    target.mBtnNegative = null;
    target.mDialogDivider = null;
    target.mBtnPositive = null;
    target.mDialogLlytBtn = null;

    // Removing the listeners stops later taps from reaching a Builder whose view fields are now
    // null.
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;
    viewPositive.setOnClickListener(null);
    viewPositive = null;
  }
}
