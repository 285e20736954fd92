/*
 * Creates an account with a phone number and country code, or with an email, picked by the "type"
 * intent extra, where 4 means phone. The user first asks for a verification code with tv_code. A
 * text watcher enables that button only while the typed account is valid and no countdown is
 * running. The user then submits the account, code and password. Here countryCode is an int,
 * filled by the server request in initView or by PhoneCodeSelActivity in onActivityResult, and
 * read by the watcher and both click paths. Send-code responses go to
 * PhoneRegisterSendCodeObserver and register responses to PhoneRegisterObserver, and a LoginState2
 * event with isLogin set finishes the activity.
 */
package com.lanredex.club.ui.login;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;

import app.util.ToastUtil;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.FileMd5Util;
import app.billing2.FormatUtils;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.handler.TextViewUtils;
import app.login.async.PhoneRegisterObserver;
import app.login.async.PhoneRegisterSendCodeObserver;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.DataMapBuilder;
import app.room.EditTextUtils;
import app.room.model.ApiResponse;
import app.room.model.CountryPhone;
import app.room.model.LoginState;
import app.room.model.LoginState2;
import app.room.model.RegisterState;
import app.widget.SimpleTextWatcher;
import app.widget.PasswordToggleListener;

import app.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Timer;

public class PhoneRegisterActivity extends BaseActivity {
    public int registerType; //注册类型(4为手机号，否则为邮箱)
    /**
     * True exactly when registerType is 4.
     */
    public boolean isOverseas;
    /**
     * Numeric country code, 0 until the request in initView or the picker sets it; the register
     * request sends it back as text.
     */
    public int countryCode;
    /**
     * Passed as the last argument to both send-code calls; this class reads it but never assigns
     * it.
     */
    public boolean resend;
    /**
     * Remaining countdown: the text watcher re-enables tv_code only while this is 0, and this
     * class never changes it.
     */
    public int countdownSeconds;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_country_code)
    public TextView mTvCountryCode;
    @BindView(R.id.edt_phone)
    public EditText mEdtPhone;
    @BindView(R.id.edt_code)
    public EditText mEdtCode;
    @BindView(R.id.edt_pwd)
    public EditText mEdtPwd;
    @BindView(R.id.tv_code)
    public TextView mTvCode;
    @BindView(R.id.checkbox_set_pwd)
    public CheckBox mCheckBox;

    /**
     * Latest text of the account field, refreshed by the watcher on every edit.
     */
    public String phoneNumber;

    public Timer countdownTimer = new Timer();

    @Override
    public int getLayoutId() {
        return R.layout.b7;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 4, the phone form.
        registerType = getIntent().getIntExtra("type", 4);
        isOverseas = registerType == 4;
        if (isOverseas) {
            mTvTitle.setText(getString(R.string.i4));
            Flowable observable = apiClient.getPhoneCodeList()
                    .compose(new RetryTransformer())
                    .compose(new ResponseTransformer());
            BaseLoadingObserver observer = new BaseLoadingObserver() {

                @Override
                public void onNext(Object o) {
                    CountryPhone countryPhone = (CountryPhone) o;
                    TextViewUtils.appendAndShow(new StringBuilder("+"), countryPhone.countryPhoneCode, mTvCountryCode);
                    try {
                        // A code that is not a number leaves countryCode unchanged (0 on first
                        // load), while the label still shows the text.
                        countryCode = Integer.parseInt(countryPhone.countryPhoneCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            };
            observable.subscribe(observer);
            addSubscription(observer);
        } else {
            mTvCountryCode.setVisibility(View.GONE);
            mTvTitle.setText(R.string.l2);
            mEdtPhone.setHint(R.string.mp);
            mEdtPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        mCheckBox.setOnCheckedChangeListener(new PasswordToggleListener(mEdtPwd));

        mEdtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString();
                // Both checks run in either mode, so an input that passes the email check counts
                // as valid even on the phone form, and the other way round.
                boolean valid = FormatUtils.isValidEmail(phoneNumber) || FormatUtils.isValidCode(phoneNumber, countryCode);
                // Invalid input always disables tv_code, while valid input enables it only when
                // countdownSeconds is 0; with 30 seconds left, for example, the button keeps its
                // state.
                if (!valid) {
                    mTvCode.setEnabled(false);
                } else if (countdownSeconds == 0) {
                    mTvCode.setEnabled(true);
                }
            }
        });

        // Observed on the main thread, so finish() runs on the UI thread.
        Flowable observable = EventBus.EventBusHolder.instance
                .observe(LoginState2.class)
                .observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                if (((LoginState2) o).isLogin) {
                    finish();
                }
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("code");
            // The extra is parsed to an int for countryCode while the label shows the raw text, so
            // "44" gives 44 and "+44".
            countryCode = Integer.parseInt(code);
            mTvCountryCode.setText("+" + code);
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_country_code:
                startActivityForResult(new Intent(context, PhoneCodeSelActivity.class), 10001);
                break;
            case R.id.tv_code: {
                // Spaces are removed before validation, so "12 34" is checked and sent as "1234";
                // the register path reads the field through EditTextUtils.getText instead.
                String phone = mEdtPhone.getText().toString().replaceAll(" ", "");
                int countryCodeId = countryCode;
                Flowable<ApiResponse<RegisterState>> observable;
                if (isOverseas) {
                    if (!FormatUtils.isValidCode(phone, countryCodeId)) {
                        ToastUtil.showToast(getString(R.string.ew));
                        // The return leaves onClick at once, so no request is built.
                        return;
                    }
                    // sendSmsCode gets the numeric country code and sendEmailCode only the
                    // address, and both pass "reg" and the resend flag.
                    observable = apiClient.sendSmsCode(countryCode, phone, "reg", resend);
                } else {
                    if (!FormatUtils.isValidEmail(phone)) {
                        ToastUtil.showToast(context.getString(R.string.l0));
                        return;
                    }
                    observable = apiClient.sendEmailCode(phone, "reg", resend);
                }
                // The wrapping order is the same as for registration: RequestWrapperH inside,
                // RequestWrapperL outside.
                Flowable observable1 = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observable));
                PhoneRegisterSendCodeObserver observer = new PhoneRegisterSendCodeObserver(this, context);
                observable1.subscribe(observer);
                addSubscription(observer);
                break;
            }
            case R.id.tv_register: {
                String mobile = EditTextUtils.getText(mEdtPhone);
                String pwd = EditTextUtils.getText(mEdtPwd);
                String code = EditTextUtils.getText(mEdtCode);
                // Checks run in the order account, code, password, and the first failure shows its
                // toast and returns; a valid email with an empty code, for example, gives the bh
                // toast and no request.
                if (isOverseas) {
                    if (!FormatUtils.isValidCode(mobile, countryCode)) {
                        ToastUtil.showToast(getString(R.string.ew));
                        return;
                    }
                } else {
                    if (!FormatUtils.isValidEmail(mobile)) {
                        ToastUtil.showToast(getString(R.string.l0));
                        return;
                    }
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getString(R.string.bh));
                    return;
                }
                if (!FormatUtils.isValidPassword(pwd)) {
                    ToastUtil.showToast(getString(R.string.hv));
                    return;
                }
                // Only the FileMd5Util.md5 result of the password is sent.
                String pwdTemp = FileMd5Util.md5(pwd);
                Flowable<ApiResponse<LoginState>> observable;
                if (isOverseas) {
                    // countryCode + "" turns the int into the mobileCode string, so 44 is sent as
                    // "44"; the code, hashed password, reviewCode 3 and device name are added
                    // next.
                    HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "mobile", mobile, "mobileCode", countryCode + "");
                    map.put("code", code);
                    map.put("password", pwdTemp);
                    map.put("reviewCode", 3);
                    map.put("deviceModel", Build.DEVICE);
                    observable = apiClient.api.fetchLoginState(apiClient.buildPostBody("customer/overseaMobileRegister", AppUtils.getGson().toJson(map)));
                } else {
                    // Email registration gives code and email to the builder and serializes with
                    // AppUtils.toJson2, unlike the Gson call of the phone path.
                    HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "code", code, "email", mobile);
                    map.put("password", pwdTemp);
                    map.put("reviewCode", 3);
                    map.put("deviceModel", Build.DEVICE);
                    observable = apiClient.api.fetchLoginState(apiClient.buildPostBody("customer/overseaEmailRegister", AppUtils.toJson2(map)));
                }
                // The register endpoint answers with ApiResponse<LoginState>, which
                // PhoneRegisterObserver handles together with the entered account.
                Flowable observable1 = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observable));
                PhoneRegisterObserver observer = new PhoneRegisterObserver(this, context, mobile);
                observable1.subscribe(observer);
                addSubscription(observer);
            }
            break;
        }
    }
}
