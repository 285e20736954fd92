/*
 * Lets the user bind either a phone number or an email address; the "type" intent extra chooses
 * which, with 4, the default, meaning phone. In phone mode initView fetches a country dialing code
 * for the label, and the country picker result can replace it. A text watcher enables the
 * send-code button only for valid input while countdown is 0. Clicking tv_code requests an SMS or
 * email code, and clicking tv_bing_phone submits the entered code to a binding endpoint. Both
 * requests are wrapped by RequestWrapperH and then RequestWrapperL, and they are handled by
 * SendCodeObserver or BindObserver, which receive this activity.
 */
package com.lanredex.club.ui.me;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.PhoneCodeSelActivity;

import app.util.ToastUtil;

import app.room.model.ApiResponse;
import app.room.model.RegisterState;
import app.room.model.CountryPhone;

import app.room.DataMapBuilder;
import app.room.EditTextUtils;

import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.network.api.BaseLoadingObserver;

import java.util.HashMap;
import java.util.Timer;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.handler.TextViewUtils;

import io.reactivex.Flowable;

import app.network.api.BindObserver;
import app.network.api.SendCodeObserver;

import app.billing2.FormatUtils;
import app.billing2.AppUtils;

import app.widget.SimpleTextWatcher;

import app.base.BaseActivity;

public class VerificationPhoneActivity extends BaseActivity {

  @BindView(R.id.tv_title) public TextView mTvTitle;
  @BindView(R.id.tv_country_code) public TextView mTvCountryCode;
  @BindView(R.id.edt_phone) public EditText mEdtPhone;
  @BindView(R.id.edt_code) public EditText mEdtCode;
  @BindView(R.id.tv_code) public TextView mTvCode;
  @BindView(R.id.tv_tips) public TextView mTvTips;

  public Timer timer = new Timer();
  /**
   * The send-code button is only enabled by the watcher while this is 0.
   */
  public int countdown;
  /**
   * Dialing code used to validate and send the number; it stays 0 until the server response or the
   * picker sets it.
   */
  public int countryCode;
  public String phoneNumber;
  public boolean isPhoneMode;
  public boolean codeSent;

  @Override
  public int getLayoutId() {
    return R.layout.bp;
  }

  @Override
  public void initView() {
    // A missing extra defaults to 4, so the screen opens in phone mode.
    int type = getIntent().getIntExtra("type", 4);
    isPhoneMode = type == 4;
    if (isPhoneMode) {
      mTvTitle.setText(getString(R.string.wb));
      Flowable observable =
          apiClient
              .getPhoneCodeList()
              .compose(new RetryTransformer())
              .compose(new ResponseTransformer());
      BaseLoadingObserver observer =
          new BaseLoadingObserver() {

            @Override
            public void onNext(Object o) {
              CountryPhone res = (CountryPhone) o;
              TextViewUtils.appendAndShow(new StringBuilder("+"), res.countryPhoneCode, mTvCountryCode);
              // If parsing fails, the label still shows the raw server string, but countryCode
              // keeps its earlier value.
              try {
                countryCode = Integer.parseInt(res.countryPhoneCode);
              } catch (NumberFormatException e) {
                e.printStackTrace();
              }
            }
          };
      observable.subscribe(observer);
      addSubscription(observer);
    } else {
      mTvTitle.setText(getString(R.string.pm));
      mTvCountryCode.setVisibility(View.GONE);
      mEdtPhone.setHint(R.string.mp);
      mTvTips.setText(R.string.n6);
      // Email mode switches the keyboard to an email-address layout, since the same field now
      // takes an email.
      mEdtPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
    mEdtPhone.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Stores the raw text, spaces included; the send handler strips spaces itself.
        phoneNumber = s.toString();
        if (isPhoneMode) {
          if (FormatUtils.isValidCode(phoneNumber, countryCode)) {
            // 剩余时间为0时才允许发送验证码
            if (countdown == 0) {
              mTvCode.setEnabled(true);
            }
          } else {
            // Invalid input always disables the button, whatever the countdown.
            mTvCode.setEnabled(false);
          }
        } else {
          if (FormatUtils.isValidEmail(phoneNumber)) {
            // 剩余时间为0时才允许发送验证码
            if (countdown == 0) {
              mTvCode.setEnabled(true);
            }
          } else {
            mTvCode.setEnabled(false);
          }
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && data != null) {
      // Any OK result that carries data is taken as the picked country; for example, code "44"
      // sets countryCode to 44 and the label to "+44".
      String code = data.getStringExtra("code");
      countryCode = Integer.parseInt(code);
      mTvCountryCode.setText("+" + code);
    }
  }

  @OnClick
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_country_code:
        startActivityForResult(new Intent(context, PhoneCodeSelActivity.class), 0x2711);
        break;
      case R.id.tv_code:
        {
          // Spaces are removed before validation, so "138 0000 0000" is checked and sent as
          // "13800000000".
          String phone = mEdtPhone.getText().toString().replaceAll(" ", "");
          Flowable<ApiResponse<RegisterState>> observable;
          if (isPhoneMode) {
            if (!FormatUtils.isValidCode(phone, countryCode)) {
              ToastUtil.showToast(getString(R.string.ew));
              return;
            }
            // Both send calls pass the purpose "binding" and the codeSent flag.
            observable = apiClient.sendSmsCode(countryCode, phone, "binding", codeSent);
          } else {
            if (!FormatUtils.isValidEmail(phone)) {
              ToastUtil.showToast(context.getString(R.string.l0));
              return;
            }
            observable = apiClient.sendEmailCode(phone, "binding", codeSent);
          }
          // The request is wrapped by RequestWrapperH first, and the result is then wrapped by
          // RequestWrapperL.
          Flowable request = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observable));
          SendCodeObserver observer = new SendCodeObserver(this, context);
          request.subscribe(observer);
          addSubscription(observer);
          break;
        }
      case R.id.tv_bing_phone:
        {
          String phone = EditTextUtils.getText(mEdtPhone);
          String code = EditTextUtils.getText(mEdtCode);
          // The code is checked before the phone or email, so an empty code is reported first.
          if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(context.getString(R.string.bh));
            return;
          }
          Flowable<ApiResponse<Object>> observable;
          if (isPhoneMode) {
            if (!FormatUtils.isValidCode(phone, countryCode)) {
              ToastUtil.showToast(context.getString(R.string.ew));
              return;
            }
            observable =
                context
                    .apiClient
                    .bindOverseaMobile(phone, countryCode + "", code, "");
          } else {
            // The email path has no dedicated client method; it builds a map from the email and
            // code pairs, adds an empty password, and posts it as JSON to
            // "customer/oversea/emailBinding".
            HashMap map =
                DataMapBuilder.buildFourEntryMap(context.apiClient, "email", phone, "code", code);
            map.put("password", "");
            observable = context
                .apiClient
                .api
                .fetchObject(
                    context
                        .apiClient
                        .buildRequestBody("customer/oversea/emailBinding", AppUtils.getGson().toJson(map)));
          }
          BaseActivity activity = context;
          Flowable request = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observable));
          BindObserver observer = new BindObserver(this, context);
          request.subscribe(observer);
          activity.addSubscription(observer);
          break;
        }
      default:
        break;
    }
  }
}
