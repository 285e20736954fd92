/*
 * Drives a password reset for either a phone number or an email account, with the mode chosen once
 * in initView from the intent's "type" extra. In phone mode initView loads the country code; in
 * email mode it reconfigures the input field. A text watcher enables the send-code button only for
 * a well-formed account. onClick either sends a verification code or, after checking the account,
 * code and both passwords, posts the reset. Both requests are wrapped by RequestWrapperH, then
 * RequestWrapperL, and end in observers that receive this activity, while byPhone and countryCode
 * steer every validation and request body.
 */
package com.lanredex.club.ui.login;

import android.app.Activity;
import android.content.Intent;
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

import app.room.model.ApiResponse;
import app.room.model.CountryPhone;
import app.room.model.ImproveToken;
import app.room.model.RegisterState;

import app.room.DataMapBuilder;
import app.room.EditTextUtils;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.handler.TextViewUtils;

import app.widget.PasswordToggleListener;
import app.widget.SimpleTextWatcher;

import app.login.async.ForgotPwdResetObserver;
import app.login.async.ForgotPwdSendCodeObserver;

import app.billing2.AppUtils;
import app.billing2.FileMd5Util;
import app.billing2.FormatUtils;

import app.base.BaseActivity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Timer;

/**
 * 重置密码
 */
public class ForgotPwdActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_country_code)
    public TextView mTvCountryCode;
    @BindView(R.id.edt_phone)
    public EditText mEdtPhone;
    @BindView(R.id.edt_code)
    public EditText mEdtCode;
    @BindView(R.id.tv_code)
    public TextView mTvCode;
    @BindView(R.id.edt_pwd)
    public EditText mEdtPwd;
    @BindView(R.id.checkbox_set_pwd)
    public CheckBox mCheckboxSetPwd;
    @BindView(R.id.edt_pwd2)
    public EditText mEdtPwd2;
    @BindView(R.id.checkbox_set_pwd2)
    public CheckBox mCheckboxSetPwd2;
    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;

    /**
     * Raw text of the account field, written by the text watcher on every edit; the click handler
     * reads the field itself instead.
     */
    public String phone;
    public boolean byPhone;
    /**
     * Stays 0 until the country list answers or the picker returns, and every phone validation and
     * phone request uses it.
     */
    public int countryCode;
    /**
     * Only read in this class: the watcher re-enables the send-code button only while it is 0.
     */
    public int countdown;
    /**
     * Passed unchanged to both send-code requests.
     */
    public boolean codeNeedsCaptcha;
    public Timer timer = new Timer();

    @Override
    public int getLayoutId() {
        return R.layout.as;
    }

    @Override
    public void initView() {
        // A missing "type" extra defaults to 4, so phone mode is the default; any other value, for
        // example 5, selects email mode.
        byPhone = getIntent().getIntExtra("type", 4) == 4;
        mTvTitle.setText(getString(R.string.lx));

        if (byPhone) {
            final Flowable phoneListOb = apiClient.getPhoneCodeList();
            final BaseLoadingObserver resetListLoader = new BaseLoadingObserver() {
                @Override
                public void onNext(Object o) {
                    CountryPhone country = (CountryPhone) o;
                    TextViewUtils.appendAndShow(new StringBuilder("+"), country.countryPhoneCode,
                            mTvCountryCode);
                    // The "+code" text is shown even if parsing fails, in which case countryCode
                    // keeps its previous value (0 at start).
                    try {
                        countryCode = Integer.parseInt(country.countryPhoneCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            };
            phoneListOb.compose(new RetryTransformer()).compose(new ResponseTransformer()).subscribe
                    (resetListLoader);
            addSubscription(resetListLoader);
        } else {
            // Email mode hides the country prefix and leaves countryCode at 0, so only the email
            // checks matter afterwards.
            mTvCountryCode.setVisibility(View.GONE);
            mEdtPhone.setHint(R.string.mp);
            mEdtPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        mCheckboxSetPwd.setOnCheckedChangeListener(new PasswordToggleListener(mEdtPwd));
        mCheckboxSetPwd2.setOnCheckedChangeListener(new PasswordToggleListener(mEdtPwd2));

        mEdtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                // Either check passing counts regardless of mode, so an email typed in phone mode
                // still enables the button; the click handler then rejects it by mode.
                if (FormatUtils.isValidCode(phone, countryCode) || FormatUtils
                        .isValidEmail(phone)) {
                    // Enabling waits for a zero countdown, so typing cannot re-enable the button
                    // mid-countdown; disabling happens at any countdown value.
                    if (countdown == 0) {
                        mTvCode.setEnabled(true);
                    }
                } else {
                    mTvCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // The request code is not checked, so any OK result carrying data is taken as a country
        // pick; a "code" of "44" gives countryCode 44 and the text "+44".
        if (i1 == Activity.RESULT_OK && intent != null) {
            String countryCodeStr = intent.getStringExtra("code");
            countryCode = Integer.parseInt(countryCodeStr);
            mTvCountryCode.setText("+" + countryCodeStr);
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_country_code:
                // The picked code comes back through onActivityResult.
                startActivityForResult(new Intent(context, PhoneCodeSelActivity.class), 10001);
                break;
            case R.id.tv_code:
                // This local shadows the phone field and has all spaces removed, so "12 34 56" is
                // validated and sent as "123456".
                String phone = mEdtPhone.getText().toString().replaceAll(" ", "");
                boolean isPhone = FormatUtils.isValidCode(phone, countryCode);
                final Flowable<ApiResponse<RegisterState>> obs;
                if (byPhone) {
                    // Each failed check shows its toast and breaks out of the switch before any
                    // request is built.
                    if (!isPhone) {
                        ToastUtil.showToast(getString(R.string.ew));
                        break;
                    }
                    // Both code requests use the same "rstpwd" type string that the reset bodies
                    // carry.
                    obs = apiClient.sendSmsCode(countryCode, phone, "rstpwd", codeNeedsCaptcha);
                } else {
                    if (!FormatUtils.isValidEmail(phone)) {
                        ToastUtil.showToast(context.getString(R.string.l0));
                        break;
                    }
                    obs = apiClient.sendEmailCode(phone, "rstpwd", codeNeedsCaptcha);
                }
                // The request is wrapped by RequestWrapperH first and its result by
                // RequestWrapperL; the submit path wraps in the same order.
                Flowable handlerObs = RequestWrapperH.wrapWithHandlerH(obs);
                handlerObs = RequestWrapperL.wrapWithHandlerL(handlerObs);
                ForgotPwdSendCodeObserver forgotPwdSendCodeObserver = new ForgotPwdSendCodeObserver(this, context);
                handlerObs.subscribe(forgotPwdSendCodeObserver);
                addSubscription(forgotPwdSendCodeObserver);
                break;
            case R.id.tv_submit:
                String phone2 = EditTextUtils.getText(mEdtPhone);
                String pwd1 = EditTextUtils.getText(mEdtPwd);
                String pwd2p = EditTextUtils.getText(mEdtPwd2);
                String code = EditTextUtils.getText(mEdtCode);
                // The checks run in a fixed order (account, code, password format, match), and
                // only the first failure is reported.
                if (byPhone) {
                    if (!FormatUtils.isValidCode(phone2, countryCode)) {
                        ToastUtil.showToast(getString(R.string.ew));
                        break;
                    }
                } else if (!FormatUtils.isValidEmail(phone2)) {
                    ToastUtil.showToast(getString(R.string.l0));
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getString(R.string.bh));
                    break;
                }
                // Both passwords must pass the format check before they are compared, so the
                // mismatch toast only appears for two individually valid entries.
                if (!FormatUtils.isValidPassword(pwd1) || !FormatUtils.isValidPassword(pwd2p)) {
                    ToastUtil.showToast(getString(R.string.hv));
                    break;
                }
                if (!pwd1.equals(pwd2p)) {
                    ToastUtil.showToast(getString(R.string.hw));
                    break;
                }
                // The passwords are compared as typed, and only the value returned by
                // FileMd5Util.md5 goes into the request body.
                pwd1 = FileMd5Util.md5(pwd1);
                Flowable<ApiResponse<ImproveToken>> resetPwdObs;
                if (byPhone) {
                    // The phone body stringifies the country code (44 becomes "44") and adds code,
                    // newPassword and type to the builder's entries, then posts to the v2
                    // endpoint.
                    HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "mobileCode", "" + countryCode, "mobile", phone2);
                    map.put("code", code);
                    map.put("newPassword", pwd1);
                    map.put("type", "rstpwd");
                    resetPwdObs = apiClient.api.fetchImproveToken(apiClient.buildPostBody(
                            "customer/v2/resetPassword", AppUtils.getGson().toJson(map)));
                } else {
                    // The email body puts the code into the builder call itself and adds only
                    // newPassword and type, then posts to a separate email endpoint.
                    HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "email", phone2, "code", code);
                    map.put("newPassword", pwd1);
                    map.put("type", "rstpwd");
                    resetPwdObs = apiClient.api.fetchImproveToken(apiClient.buildPostBody(
                            "customer/resetPassword/email", AppUtils.getGson().toJson(map)));
                }
                Flowable handlerObs2 = RequestWrapperH.wrapWithHandlerH(resetPwdObs);
                handlerObs2 = RequestWrapperL.wrapWithHandlerL(handlerObs2);
                // The reset result goes to ForgotPwdResetObserver, which receives both the
                // activity and the context.
                ForgotPwdResetObserver forgotPwdResetObserver = new ForgotPwdResetObserver(this, context);
                handlerObs2.subscribe(forgotPwdResetObserver);
                addSubscription(forgotPwdResetObserver);
                break;
            default:
                break;
        }
    }
}
