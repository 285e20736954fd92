/*
 * Copies each edit into builder.phone and enables the send-code button only for a number valid
 * under the current country code while no countdown runs.
 */
package com.lanredex.club.dialog;

import android.text.Editable;

import app.billing2.FormatUtils;
import app.widget.SimpleTextWatcher;

public class BindPhoneTextWatcher extends SimpleTextWatcher {
  public final BindPhoneDialog.Builder builder;

  public BindPhoneTextWatcher(BindPhoneDialog.Builder builder) {
    this.builder = builder;
  }

  @Override
  public void afterTextChanged(Editable s) {
    builder.phone = s.toString();
    if (FormatUtils.isValidCode(builder.phone, builder.countryCode)) {
      // Example: a valid number typed while countdownSeconds is 45 leaves the button disabled.
      if (builder.countdownSeconds == 0) {
        builder.mTvCode.setEnabled(true);
      }
    } else builder.mTvCode.setEnabled(false);
  }
}
