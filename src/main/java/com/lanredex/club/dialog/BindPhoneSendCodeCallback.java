/*
 * Handles the send-code request of the bind-phone dialog: on success it locks the code button,
 * starts a countdown from 60 and saves the phone details; both success and error set bindingFlag
 * to true on the builder.
 */
package com.lanredex.club.dialog;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import app.network.api.BaseLoadingObserver;
import app.billing2.SpStorage;
import app.room.model.PhoneBinding;
import app.room.model.RegisterState;

import app.room.model.ApiException;

public class BindPhoneSendCodeCallback extends BaseLoadingObserver {
  public final BindPhoneDialog.Builder builder;
  public final String phone;

  public BindPhoneSendCodeCallback(BindPhoneDialog.Builder builder, Context context, String phone) {
    super(context);
    this.builder = builder;
    this.phone = phone;
  }

  @Override
  public void onError(ApiException e) {
    super.onError(e);
    builder.bindingFlag = true;
  }

  @Override
  public void onNext(Object o) {
    RegisterState registerState = (RegisterState) o;
    // countdownSeconds is set before startCountdown() so the countdown starts at 60;
    // BindPhoneTextWatcher keeps the button disabled while it is nonzero.
    builder.mTvCode.setEnabled(false);
    builder.countdownSeconds = 60;

    PhoneBinding binding = new PhoneBinding();
    binding.phone = phone;
    binding.time = System.currentTimeMillis();
    binding.phoneCode = builder.countryCode;

    // Stored as JSON under the key sp_phone_bing; time is epoch milliseconds when the code was
    // sent.
    SpStorage.getInstance().putString("sp_phone_bing", JSON.toJSONString(binding));
    builder.startCountdown();
    builder.bindingFlag = true;
  }
}
