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

import util.ToastUtil;

import app.billing2.EventBus;
import app.billing2.FileMd5Util;
import app.billing2.FormatUtils;
import app.billing2.JsonUtils;
import app.handler.TextViewUtils;
import app.login.async.PhoneLoginObserver;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.DataMapBuilder;
import app.room.TextFieldUtils;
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

import p8.e_2;

import java.util.HashMap;

public class PhoneLoginActivity extends BaseActivity {
    //登录类型(4为手机号，否则为邮箱)
    public int loginType;
    //是否为手机号登录
    public boolean isOverseas;
    @BindView
    public TextView mTvTitle;
    @BindView
    public TextView mTvCountryCode;
    @BindView
    public TextView mTvRegister;
    @BindView
    public EditText mEdtPhone;
    @BindView
    public EditText mEdtPwd;
    @BindView
    public CheckBox mCheckboxSetPwd;
    public String countryCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.b6;
    }

    @Override
    public void initView() {
        loginType = getIntent().getIntExtra("type", 4);
        isOverseas = loginType == 4;

        if (isOverseas) {
            mTvTitle.setText(R.string.qy);
            e_2 observable = apiClient.getCountryPhone()
                    .e(new RetryTransformer())
                    .e(new ResponseTransformer());
            BaseLoadingObserver observer = new BaseLoadingObserver() {

                @Override
                public void onNext(Object o) {
                    CountryPhone countryPhone = (CountryPhone) o;
                    TextViewUtils.appendAndShow(android.support.v4.media.a_2.a("+"), countryPhone.countryPhoneCode, mTvCountryCode);
                    try {
                        countryCode = countryPhone.countryPhoneCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    EventBus.EventBusHolder.eventBus.subject.onNext(new LoginFailedEvent());
                }
            };
            observable.b(observer);
            addSubscription(observer);
        } else {
            mTvTitle.setText(R.string.l1);
            mTvCountryCode.setVisibility(View.GONE);
            mEdtPhone.setHint(R.string.mp);
            mEdtPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mTvRegister.setText(R.string.l2);
        }

        mCheckboxSetPwd.setOnCheckedChangeListener(new PasswordToggleListener(mEdtPwd));

        e_2 observable = EventBus.EventBusHolder.eventBus
                .toObservable(LoginState2.class)
                .k(q8.a_2.a());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                if (((LoginState2) o).isLogin) {
                    finish();
                }
            }
        };
        observable.b(observer);
        addSubscription(observer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                String phone = TextFieldUtils.getText(mEdtPhone);
                String pwd = TextFieldUtils.getText(mEdtPwd);
                if (isOverseas) {
                    int countryCodeId = 0;
                    try {
                        countryCodeId = Integer.parseInt(countryCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(countryCode)
                            || !FormatUtils.isValidCode(phone, countryCodeId)) {
                        ToastUtil.show(getString(R.string.ew));
                        break;
                    }
                } else {
                    if (!FormatUtils.isValidEmail(phone)) {
                        ToastUtil.show(getString(R.string.l0));
                        break;
                    }
                }
                if (!FormatUtils.isValidPassword(pwd)) {
                    ToastUtil.show(getString(R.string.hv));
                    break;
                }
                String pwdTemp = FileMd5Util.md5(pwd);
                e_2<ApiResponse<LoginState>> observable;
                if (isOverseas) {
                    HashMap map = DataMapBuilder.build(apiClient, "mobile", phone, "mobileCode", countryCode);
                    map.put("password", pwdTemp);
                    map.put("reviewCode", 3);
                    map.put("deviceModel", Build.DEVICE);
                    observable = apiClient.api.post(apiClient.createBody("customer/overseaMobileLogin", JsonUtils.getGson().toJson(map)));
                } else {
                    HashMap map = DataMapBuilder.build(apiClient, "email", phone, "password", pwdTemp);
                    map.put("reviewCode", 3);
                    map.put("deviceModel", Build.DEVICE);
                    observable = apiClient.api.post(apiClient.createBody("customer/overseaEmailLogin", JsonUtils.toJson(map)));
                }
                e_2 observable1 = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observable));
                PhoneLoginObserver observer = new PhoneLoginObserver(this, context, phone);
                observable1.b(observer);
                addSubscription(observer);
            }
            break;
        }
    }
}
