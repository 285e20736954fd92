/*
 * Connects VerificationPhoneActivity's six view fields to views found by id in the given source.
 * It also attaches click listeners to four views, each of which calls the activity's single
 * onClick(View), and that method tells them apart by id. tv_country_code and tv_code are both
 * fields and click targets. iv_back and tv_bing_phone have no field and are held only in backView
 * and bindPhoneView. Every lookup goes through Utils.findRequiredView, which throws if an id is
 * missing from the layout. unbind nulls the fields and removes all four listeners, and a second
 * call throws.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class VerificationPhoneActivity_ViewBinding implements Unbinder {
  public VerificationPhoneActivity target;

  /**
   * Each of these four view references exists so that unbind can detach its click listener.
   */
  public View countryCodeView;

  public View codeView;

  public View backView;

  public View bindPhoneView;

  public VerificationPhoneActivity_ViewBinding(VerificationPhoneActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // A single lookup serves both the mTvCountryCode field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
    target.mTvCountryCode = Utils.findRequiredViewAsType(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    countryCodeView = view;
    countryCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view itself is passed on, because onClick switches on its id.
        target.onClick(v);
      }
    });
    target.mEdtPhone = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'"), R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'"), R.id.edt_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = Utils.findRequiredViewAsType(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    codeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // Bound for its click only; the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bind button is likewise bound only for its click and sends the code-binding request.
    view = Utils.findRequiredView(source, R.id.tv_bing_phone, "method 'onClick'");
    bindPhoneView = view;
    bindPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationPhoneActivity target = this.target;
    // Guards against unbinding twice, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCountryCode = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvCode = null;
    target.mTvTips = null;

    // Listeners are removed so that the views no longer hold a reference to the activity.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    backView.setOnClickListener(null);
    backView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
