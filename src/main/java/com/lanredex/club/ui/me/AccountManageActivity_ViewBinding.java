/*
 * Wires an AccountManageActivity to its inflated layout. The constructor looks up each required
 * view by id inside source, casts the text views into the activity's public fields, and attaches a
 * debouncing click listener to every clickable view. Every listener forwards to the single
 * target.onClick(View), which must tell the views apart by their id. The clickable views are also
 * kept in this object's own fields so unbind() can detach their listeners later. unbind() undoes
 * all of this once: it nulls the activity's view fields, clears the listeners and drops the
 * references, and a second call throws.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  public AccountManageActivity target;

  public View viewTvPhoneBind;

  public View viewTvGoogleBind;

  public View viewTvFacebookBind;

  public View viewTvPhoneUnbind;

  public View viewIvBack;

  public View viewFlDelAccount;

  public View viewFlAccountPwd;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain every view
   * named here; the description strings only appear in that error message.
   */
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_bind, "field 'mTvPhoneBind' and method 'onClick'");
    target.mTvPhoneBind = Utils.castView(view, R.id.tv_phone_bind, "field 'mTvPhoneBind'", TextView.class);
    viewTvPhoneBind = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMobile = Utils.castView(Utils.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'"), R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_google_bind, "field 'mTvGoogleBind' and method 'onClick'");
    target.mTvGoogleBind = Utils.castView(view, R.id.tv_google_bind, "field 'mTvGoogleBind'", TextView.class);
    viewTvGoogleBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook_bind, "field 'mTvFaceBookBind' and method 'onClick'");
    target.mTvFaceBookBind = Utils.castView(view, R.id.tv_facebook_bind, "field 'mTvFaceBookBind'", TextView.class);
    viewTvFacebookBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_unbind, "field 'mTvPhoneUnBind' and method 'onClick'");
    target.mTvPhoneUnBind = Utils.castView(view, R.id.tv_phone_unbind, "field 'mTvPhoneUnBind'", TextView.class);
    viewTvPhoneUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button and the two frame rows only get click handling; the activity has no field
    // for them, so only this object keeps their reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_del_account, "method 'onClick'");
    viewFlDelAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_account_pwd, "method 'onClick'");
    viewFlAccountPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the activity's fields can still be
    // cleared afterwards.
    AccountManageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mTvPhoneBind = null;
    target.mTvMobile = null;
    target.mTvPhone = null;
    target.mTvGoogleBind = null;
    target.mTvFaceBookBind = null;
    target.mTvPhoneUnBind = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    viewTvPhoneBind.setOnClickListener(null);
    viewTvPhoneBind = null;
    viewTvGoogleBind.setOnClickListener(null);
    viewTvGoogleBind = null;
    viewTvFacebookBind.setOnClickListener(null);
    viewTvFacebookBind = null;
    viewTvPhoneUnbind.setOnClickListener(null);
    viewTvPhoneUnbind = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlDelAccount.setOnClickListener(null);
    viewFlDelAccount = null;
    viewFlAccountPwd.setOnClickListener(null);
    viewFlAccountPwd = null;
  }
}
