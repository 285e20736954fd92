/*
 * Dialog for binding a phone number, driven by its Builder. The Builder holds the bound views, the
 * host activity whose apiClient sends requests, and the selected country code. loadCountryCode
 * fills the country label from the server, and tapping that label waits for a CountryCode event on
 * the EventBus while PhoneCodeSelActivity is open. The code button validates the phone and
 * requests an SMS code, startCountdown ticks that button down once a second, and the positive
 * button validates the input before sending the bind request. Every request observer is registered
 * with the activity through addSubscription.
 */
package com.lanredex.club.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.PhoneCodeSelActivity;

import app.room.model.ApiResponse;
import app.room.model.RegisterState;
import app.room.model.CountryPhone;
import app.room.model.CountryCode;

import app.billing2.EventBus;
import app.billing2.FileMd5Util;
import app.billing2.FormatUtils;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.network.api.BaseLoadingObserver;
import app.network.api.RetryTransformer;
import app.network.api.ResponseTransformer;

import app.base.BaseActivity;
import app.room.EditTextUtils;
import app.util.ToastUtil;
import io.reactivex.Flowable;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneDialog extends Dialog {
    public BindPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface DismissCallback {
    }

    /**
     * The views must be bound and dialog assigned before onClick runs, since the negative button
     * calls dialog.dismiss() directly.
     */
    public static class Builder {
        public boolean visible = true;


        @BindView(R.id.dialog_title)
        public TextView mDialogTitle;
        @BindView(R.id.tv_content)
        public TextView mTvContent;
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
        @BindView(R.id.dialog_negative)
        public Button mBtnNegative;
        @BindView(R.id.dialog_divider)
        public View mDialogDivider;
        @BindView(R.id.dialog_positive)
        public Button mBtnPositive;
        @BindView(R.id.dialog_llyt_btn)
        public LinearLayout mDialogLlytBtn;
        /**
         * Passed unchanged as the last argument of sendSmsCode.
         */
        public boolean bindingFlag;
        public BaseActivity activity;
        /**
         * Read only by startCountdown when the count reaches zero, to decide whether the code
         * button is re-enabled; the phone locals in onClick shadow this field.
         */
        public String phone;
        public BindPhoneDialog dialog;
        public DismissCallback callback;
        /**
         * There is one Timer per Builder, and each startCountdown adds a new task on this Timer's
         * single thread.
         */
        public Timer countdownTimer = new Timer();
        /**
         * Must hold the starting count before startCountdown is called; each tick decrements it.
         */
        public int countdownSeconds;
        /**
         * Stays 0 until loadCountryCode or a country selection sets it, and is used in every phone
         * check and request.
         */
        public int countryCode;

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * onNext parses countryPhoneCode, so "86" is shown as "+86". A non-numeric value keeps the
         * previous countryCode and displays that instead.
         */
        public final void loadCountryCode() {
            Flowable countryPhoneObservable = activity.apiClient.getPhoneCodeList()
                    .compose(new RetryTransformer())
                    .compose(new ResponseTransformer());
            BaseLoadingObserver loadingObserver = new BaseLoadingObserver() {
                @Override
                public void onNext(Object value) {
                    CountryPhone countryPhone = (CountryPhone) value;
                    try {
                        countryCode = Integer.parseInt(countryPhone.countryPhoneCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    mTvCountryCode.setText(new StringBuilder().append("+").append(countryCode).toString());
                }
            };
            countryPhoneObservable.subscribe(loadingObserver);
            activity.addSubscription(loadingObserver);
        }

        public final void startCountdown() {
            // A delay of 0 and a period of 1000 make the first tick immediate. Each tick hops to
            // the UI thread because it touches views.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once unbind has nulled mTvCode, a tick does nothing, not even the
                            // decrement.
                            if (mTvCode != null) {
                                mTvCode.setText(new StringBuilder().append(countdownSeconds).append("S").toString());
                                if (countdownSeconds <= 0) {
                                    // re-enable only when the entered phone is still valid
                                    if(FormatUtils.isValidCode(phone,countryCode)){
                                        mTvCode.setEnabled(true);
                                    }else {
                                        mTvCode.setEnabled(false);
                                    }
                                    mTvCode.setText(activity.getString(R.string.bg));
                                    // This cancel() belongs to the enclosing TimerTask, so only
                                    // this countdown stops and the Timer stays usable.
                                    cancel();
                                }
                                // The decrement comes after the check. A start of 3 shows 3S, 2S
                                // and 1S, and on the fourth tick 0S is at once replaced by the
                                // ready text.
                                countdownSeconds--;
                            }
                        }
                    });
                }
            }, 0, 1000);
        }

        @OnClick({R.id.tv_country_code, R.id.tv_code, R.id.dialog_negative, R.id.dialog_positive})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_country_code: {
                    // Subscribing before the picker starts ensures the CountryCode it posts is
                    // received.
                    Flowable observable = EventBus.EventBusHolder.instance.observe(CountryCode.class);
                    observable = RequestWrapperH.wrapWithHandlerH(observable);
                    CountryCodeCallback countryCodeObserver = new CountryCodeCallback(this);
                    observable.subscribe(countryCodeObserver);
                    activity.addSubscription(countryCodeObserver);
                    activity.startActivity(new Intent(activity, PhoneCodeSelActivity.class));
                    break;
                }
                case R.id.tv_code: {
                    // Spaces are stripped, so "12 34" is checked and sent as "1234".
                    String phone = mEdtPhone.getText().toString().replaceAll(" ", "");
                    if (!FormatUtils.isValidCode(phone, countryCode)) {
                        ToastUtil.showToast(activity.getString(R.string.ew));
                        break;
                    }
                    Flowable<ApiResponse<RegisterState>> observable = activity.apiClient.sendSmsCode(countryCode,phone, "binding",bindingFlag);
                    observable = RequestWrapperH.wrapWithHandlerH(observable);
                    observable = RequestWrapperL.wrapWithHandlerL(observable);
                    BindPhoneSendCodeCallback sendCodeObserver = new BindPhoneSendCodeCallback(this, activity, phone);
                    observable.subscribe(sendCodeObserver);
                    activity.addSubscription(sendCodeObserver);
                    break;
                }
                case R.id.dialog_negative: {
                    dialog.dismiss();
                    break;
                }
                case R.id.dialog_positive: {
                    String phone = EditTextUtils.getText(mEdtPhone);
                    String pwd = EditTextUtils.getText(mEdtPwd);
                    String code = mEdtCode.getText().toString().trim();
                    code = FormatUtils.removeSpaces(code);
                    // The checks run phone, then code, then password; the first failure shows its
                    // own toast and nothing is sent.
                    if (!FormatUtils.isValidCode(phone,countryCode)) {
                        ToastUtil.showToast(activity.getString(R.string.ew));
                        break;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast(activity.getString(R.string.bh));
                        break;
                    }
                    if ( !FormatUtils.isValidPassword(pwd)) {
                        ToastUtil.showToast(activity.getString(R.string.hv));
                        break;
                    }
                    // The bind request carries the MD5 of the entered password, not the password
                    // itself.
                    pwd = FileMd5Util.md5(pwd);
                    // countryCode is sent as text here, so 86 becomes "86", whereas sendSmsCode
                    // takes the int.
                    Flowable observable = activity.apiClient.bindOverseaMobile(phone,countryCode+"",code, pwd);
                    observable = RequestWrapperH.wrapWithHandlerH(observable);
                    observable = RequestWrapperL.wrapWithHandlerL(observable);
                    BindPhoneCallback loadingObserver = new BindPhoneCallback(this, activity);
                    observable.subscribe(loadingObserver);
                    activity.addSubscription(loadingObserver);

                    break;
                }
                default:
                    break;
            }
        }
    }
}
