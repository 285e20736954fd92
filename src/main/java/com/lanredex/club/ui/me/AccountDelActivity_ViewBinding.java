/*
 * Connects AccountDelActivity to its layout. It puts tv_title into mTvTitle and routes clicks on
 * iv_back and btn_cf_del_account through debouncing listeners to target.onClick. The two clickable
 * views are kept so unbind can detach their listeners. unbind works once; a second call throws.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class AccountDelActivity_ViewBinding implements Unbinder {
  public AccountDelActivity target;

  /**
   * Neither clickable view has a field in the activity, so these references exist only for unbind.
   */
  public View backView;

  public View deleteView;

  public AccountDelActivity_ViewBinding(final AccountDelActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source,  R.id.tv_title, "field 'mTvTitle'"),  R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView throws with the given description if the id is missing from source.
    view = Utils.findRequiredView(source,  R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.btn_cf_del_account, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDelActivity target = this.target;
    // A null target means unbind already ran, so calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
