/*
 * Handles a successful phone-binding response: it closes the bind-phone dialog, shows a toast and,
 * when the builder has a callback, has the account screen reload its bindings.
 */
package com.lanredex.club.dialog;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.AccountManageActivity;

import app.callbacks.ListenerDispatcher;
import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class BindPhoneCallback extends BaseLoadingObserver<Object> {
  public final BindPhoneDialog.Builder builder;

  public BindPhoneCallback(BindPhoneDialog.Builder builder, Context context) {
    super(context);
    this.builder = builder;
  }

  @Override
  public void onNext(Object o) {
    builder.dialog.dismiss();
    ToastUtil.showToast(R.string.j4);
    // The callback must be a ListenerDispatcher whose target is an AccountManageActivity; any
    // other type fails the casts with ClassCastException.
    if (builder.callback != null) {
      AccountManageActivity target =
          (AccountManageActivity) ((ListenerDispatcher) builder.callback).target;
      int code = AccountManageActivity.DEFAULT_TYPE;
      target.loadBindings();
    }
  }
}
