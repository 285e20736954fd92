/*
 * Binds the password field and checkbox of a SetPwdPopView and forwards taps on tx_cancel and
 * tx_ok to its onClick(View), which tells them apart by id. unbind may run once; it nulls those
 * fields and detaches both listeners.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class SetPwdPopView_ViewBinding implements Unbinder {
  public SetPwdPopView target;

  public View viewTxCancel;

  public View viewTxOk;

  public SetPwdPopView_ViewBinding(final SetPwdPopView target, View source) {
    this.target = target;

    View view;
    target.mEdtPwd = Utils.castView(Utils.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'"), R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
    target.mCheckboxSetPwd = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'"), R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
    // The two buttons have no field on the target, so these view* fields are the only references
    // unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.tx_cancel, "method 'onClick'");
    viewTxCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_ok, "method 'onClick'");
    viewTxOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPwdPopView target = this.target;
    // target is nulled first, so a repeated unbind throws here rather than reaching view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPwd = null;
    target.mCheckboxSetPwd = null;

    viewTxCancel.setOnClickListener(null);
    viewTxCancel = null;
    viewTxOk.setOnClickListener(null);
    viewTxOk = null;

  }
}
