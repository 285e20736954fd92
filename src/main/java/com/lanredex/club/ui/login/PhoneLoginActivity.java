/*
 * Signs a user in with a country code and phone number, or with an email, chosen by the "type"
 * intent extra, where 4 selects the phone path. In phone mode, initView loads a country code from
 * the server, and onActivityResult replaces it with one picked in PhoneCodeSelActivity. Both write
 * the shared countryCode field that the login click reads later. The login click validates the
 * account and password, hashes the password, posts to one of two endpoints and hands the response
 * to PhoneLoginObserver. A LoginState2 event with isLogin set closes the screen, whatever produced
 * it.
 */
package com.lanredex.club.ui.login;

import android.content.Intent;
import android.os.Build;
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
import app.handler.TextViewUtils;
import app.login.async.PhoneLoginObserver;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.DataMapBuilder;
import app.room.EditTextUtils;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.CountryPhone;
import app.room.model.LoginFailedEvent;
import app.room.model.LoginState;
import app.room.model.LoginState2;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.widget.PasswordToggleListener;

import app.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class PhoneLoginActivity extends BaseActivity {
    //登录类型(4为手机号，否则为邮箱)
    public int loginType;
    //是否为手机号登录
    public boolean isOverseas;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_country_code)
    public TextView mTvCountryCode;
    @BindView(R.id.tv_register)
    public TextView mTvRegister;
    @BindView(R.id.edt_phone)
    public EditText mEdtPhone;
    @BindView(R.id.edt_pwd)
    public EditText mEdtPwd;
    @BindView(R.id.checkbox_set_pwd)
    public CheckBox mCheckboxSetPwd;
    /**
     * Country code as text without the plus sign; it stays empty until the server result or the
     * picker fills it, and while it is empty phone login is refused.
     */
    public String countryCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.b6;
    }

    @Override
    public void initView() {
        // Defaults to 4, so a launch without the extra opens the phone form.
        loginType = getIntent().getIntExtra("type", 4);
        isOverseas = loginType == 4;

        if (isOverseas) {
            mTvTitle.setText(R.string.qy);
            Flowable observable = apiClient.getPhoneCodeList()
                    .compose(new RetryTransformer())
                    .compose(new ResponseTransformer());
            BaseLoadingObserver observer = new BaseLoadingObserver() {

                @Override
                public void onNext(Object o) {
                    // Each emission overwrites both the label and countryCode, so the latest one
                    // wins.
                    CountryPhone countryPhone = (CountryPhone) o;
                    TextViewUtils.appendAndShow(new StringBuilder("+"), countryPhone.countryPhoneCode, mTvCountryCode);
                    try {
                        countryCode = countryPhone.countryPhoneCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // After the base error handling, a LoginFailedEvent is published on the shared
                    // EventBus subject for any subscriber of that type.
                    EventBus.EventBusHolder.instance.subject.onNext(new LoginFailedEvent());
                }
            };
            observable.subscribe(observer);
            addSubscription(observer);
        } else {
            // Email mode hides the country code and switches the hint and input type of the
            // account field to email entry.
            mTvTitle.setText(R.string.l1);
            mTvCountryCode.setVisibility(View.GONE);
            mEdtPhone.setHint(R.string.mp);
            mEdtPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mTvRegister.setText(R.string.l2);
        }

        mCheckboxSetPwd.setOnCheckedChangeListener(new PasswordToggleListener(mEdtPwd));

        // Delivered on the main thread, so finish() runs on the UI thread whichever thread posted
        // the LoginState2.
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
        // The requestCode is not checked, so any OK result with data is accepted; the chained
        // assignment sets countryCode and the label from the same "code" extra.
        if (resultCode == RESULT_OK && data != null) {
            String code = countryCode = data.getStringExtra("code");
            mTvCountryCode.setText("+" + code);
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register: {
                // The register and forgot-password screens get the same type extra, so they open
                // in the same phone or email mode.
                Intent i = new Intent(context, PhoneRegisterActivity.class);
                i.putExtra("type", loginType);
                startActivity(i);
            }
            break;
            case R.id.tv_country_code:
                startActivityForResult(new Intent(context, PhoneCodeSelActivity.class), 10001);
                break;
            case R.id.tv_forgot_pwd: {
                Intent i = new Intent(context, ForgotPwdActivity.class);
                i.putExtra("type", loginType);
                startActivity(i);
            }
            break;
            case R.id.tv_login: {
                String phone = EditTextUtils.getText(mEdtPhone);
                String pwd = EditTextUtils.getText(mEdtPwd);
                if (isOverseas) {
                    // If countryCode is not a number, parseInt throws and countryCodeId stays 0;
                    // an empty code gives 0 this way, but the isEmpty check below rejects it
                    // before any request is built.
                    int countryCodeId = 0;
                    try {
                        countryCodeId = Integer.parseInt(countryCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(countryCode)
                            || !FormatUtils.isValidCode(phone, countryCodeId)) {
                        ToastUtil.showToast(getString(R.string.ew));
                        // A break here leaves the switch, so a failed check shows a toast and
                        // sends nothing.
                        break;
                    }
                } else {
                    if (!FormatUtils.isValidEmail(phone)) {
                        ToastUtil.showToast(getString(R.string.l0));
                        break;
                    }
                }
                if (!FormatUtils.isValidPassword(pwd)) {
                    ToastUtil.showToast(getString(R.string.hv));
                    break;
                }
                // Only the FileMd5Util.md5 result of the password goes into either request body.
                String pwdTemp = FileMd5Util.md5(pwd);
                Flowable<ApiResponse<LoginState>> observable;
                if (isOverseas) {
                    // Phone login passes mobile and mobileCode to buildFourEntryMap, then adds the
                    // password, reviewCode 3 and the device name, and serializes the map with the
                    // app Gson.
                    HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "mobile", phone, "mobileCode", countryCode);
                    map.put("password", pwdTemp);
                    map.put("reviewCode", 3);
                    map.put("deviceModel", Build.DEVICE);
                    observable = apiClient.api.fetchLoginState(apiClient.buildPostBody("customer/overseaMobileLogin", AppUtils.getGson().toJson(map)));
                } else {
                    // Email login gives email and the hashed password to the builder call and
                    // serializes with AppUtils.toJson2 instead.
                    HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "email", phone, "password", pwdTemp);
                    map.put("reviewCode", 3);
                    map.put("deviceModel", Build.DEVICE);
                    observable = apiClient.api.fetchLoginState(apiClient.buildPostBody("customer/overseaEmailLogin", AppUtils.toJson2(map)));
                }
                // The response is wrapped first by RequestWrapperH and then by RequestWrapperL,
                // and PhoneLoginObserver, which is given the entered account string, subscribes to
                // the result.
                Flowable observable1 = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observable));
                PhoneLoginObserver observer = new PhoneLoginObserver(this, context, phone);
                observable1.subscribe(observer);
                addSubscription(observer);
            }
            break;
        }
    }
}
