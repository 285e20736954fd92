/*
 * Shows which sign-in methods are linked to the account and lets the user link, unlink or change
 * them. Each onResume calls loadBindings. It resets every button to the unbound style, stores the
 * server list in bindings and restyles by accountType 4, 5 and 6. The click handlers read
 * bindings: while it is null they only start a load, and an unlink request is sent only when more
 * than one binding exists. Linking type 5 or 6 starts LoginActivity with a bindType extra.
 * initView listens for BindRequest events and posts customer/bindingThirdAccount for each one,
 * while the phone button opens either ChangePhoneBindActivity or a BindPhoneDialog built inline.
 */
package com.lanredex.club.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanredex.club.R;
import com.lanredex.club.dialog.BindPhoneDialog;
import com.lanredex.club.dialog.SetPwdPopView;
import com.lanredex.club.ui.login.LoginActivity;
import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.core.PopupInfo;

import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.BindRequest;
import app.room.model.BindingData;
import app.room.model.PhoneBinding;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import java.util.HashMap;
import java.util.List;

import app.callbacks.ListenerDispatcher;
import app.callbacks.RequestWrapperH;

import app.network.api.BindAccountObserver;

import app.room.PopupFactory;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.SpStorage;

import app.handler.TextViewUtils;

import app.widget.PasswordToggleListener;

public class AccountManageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_mobile)
    public TextView mTvMobile;
    @BindView(R.id.tv_phone_bind)
    public TextView mTvPhoneBind;
    @BindView(R.id.tv_phone_unbind)
    public TextView mTvPhoneUnBind;
    @BindView(R.id.tv_facebook_bind)
    public TextView mTvFaceBookBind;
    @BindView(R.id.tv_google_bind)
    public TextView mTvGoogleBind;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;

    public static final int DEFAULT_TYPE = 0;
    /**
     * Reset on every reload and set to true when a type-4 binding arrives. It decides whether the phone button
     * opens the change-phone screen or the bind dialog.
     */
    public boolean phoneBound;
    /**
     * Null until the first successful load, then replaced by each reload with the server's
     * bindingInfoList, which may itself be null.
     */
    public List<BindingData.BindingInfo> bindings;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.ic);
        // observeOn(mainThread) makes onNext run on the UI thread, where the request below is
        // built and subscribed.
        Flowable ob = EventBus.EventBusHolder.instance.observe(BindRequest.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver listener = new BaseLoadingObserver() {
            @Override
            public void onNext(Object apiResponse) {
                BindRequest bindRequest = (BindRequest) apiResponse;
                String unionId = bindRequest.unionId;
                int bindType = bindRequest.bindType;
                String token = bindRequest.accessToken;
                // The body is JSON made by Gson from loginType=bindType, otherId=unionId and
                // accessToken.
                HashMap<String, Object> params = new HashMap<>();
                params.put("loginType", bindType);
                params.put("otherId", unionId);
                params.put("accessToken", token);
                // This request goes through RequestWrapperH only, not ResponseTransformer, and
                // BindAccountObserver handles the reply.
                Flowable bindingDataApiResponse = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchObject(apiClient.buildPostBody("customer/bindingThirdAccount", AppUtils.getGson().toJson(params))));
                BindAccountObserver baseLoadingObserver = new BindAccountObserver(AccountManageActivity.this);
                bindingDataApiResponse.subscribe(baseLoadingObserver);
                addSubscription(baseLoadingObserver);
            }
        };
        ob.subscribe(listener);
        // The event listener is registered like the network observers, so it is held for as long
        // as the activity holds its subscriptions.
        addSubscription(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt;
    }

    @OnClick({R.id.fl_del_account, R.id.tv_phone_bind, R.id.tv_phone_unbind, R.id.tv_facebook_bind, R.id.tv_google_bind, R.id.iv_back, R.id.fl_account_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_account_pwd:
                // The password popup gets a fresh default PopupInfo, assigned directly to the view
                // before show.
                PopupInfo config = new PopupInfo();
                BasePopupView popupView = new SetPwdPopView(context);
                popupView.popupInfo = config;
                popupView.show();
                break;
            case R.id.fl_del_account:
                startActivity(new Intent(this.context, AccountDelActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_google_bind:
                // A tap made before any load has finished only starts a load, so the user has to
                // tap again once the data arrives.
                if (bindings == null) {
                    loadBindings();
                    return;
                }
                if (hasBinding(6)) {//google
                    // The count includes every binding of any type. For example, a list with only
                    // type 6 has size 1, so a confirm message appears instead of an unbind; type 6
                    // plus type 4 has size 2, so type 6 is unbound.
                    if (bindings.size() > 1) {
                        unbindThirdAccount(6);
                    } else {
                        PopupFactory.showSimpleConfirm(context, getString(R.string.p_));
                    }

                } else {
                    // bindType 6 tells LoginActivity which account type to link, and the resulting
                    // BindRequest comes back through the EventBus listener set up in initView.
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("bindType", 6);
                    startActivity(intent);
                }
                break;
            case R.id.tv_facebook_bind:
                if (bindings == null) {
                    loadBindings();
                    return;
                }
                if (hasBinding(5)) {
                    if (bindings.size() > 1) {
                        unbindThirdAccount(5);
                    } else {
                        PopupFactory.showSimpleConfirm(context, getString(R.string.p_));
                    }

                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("bindType", 5);
                    startActivity(intent);
                }
                break;
            case R.id.tv_phone_unbind:
                if (bindings == null) {
                    loadBindings();
                    return;
                }
                if (hasBinding(4)) {
                    if (bindings.size() > 1) {
                        unbindThirdAccount(4);
                    } else {
                        PopupFactory.showSimpleConfirm(context, getString(R.string.p_));
                    }
                } else {
                    // The unbind button is hidden when no type-4 binding exists in the loaded
                    // list.
                    mTvPhoneUnBind.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_phone_bind:
                // phoneBound comes from the last finished load; before any load it is false, so
                // the bind dialog opens.
                if (phoneBound) {
                    Intent intent = new Intent(context, ChangePhoneBindActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else {
                    BindPhoneDialog.Builder builder = new BindPhoneDialog.Builder(context);
                    builder.visible = true;
                    builder.callback = new ListenerDispatcher(this);
                    // The dialog is not built if the builder has no activity or that activity is
                    // destroyed, and the click then ends with nothing shown.
                    if (builder.activity == null || builder.activity.isDestroyed())
                        break;
                    builder.dialog = new BindPhoneDialog(builder.activity, R.style.u5);
                    View layout = View.inflate(builder.activity, R.layout.cp, null);
                    ButterKnife.bind(builder, layout);
                    if (!TextUtils.isEmpty(null)) {
                        builder.mTvContent.setText(null);
                    }

                    // visible was set to true above, so the divider and the negative button are
                    // shown and the dialog is cancelable.
                    builder.mDialogDivider.setVisibility(builder.visible ? View.VISIBLE : View.GONE);
                    builder.mBtnNegative.setVisibility(builder.visible ? View.VISIBLE : View.GONE);
                    // Restore the last entered phone and resume the code countdown if it is under a minute old
                    String json = SpStorage.getInstance().prefs.getString("sp_phone_bing", "");

                    if (!TextUtils.isEmpty(json)) {
                        PhoneBinding banding = JSON.parseObject(json, PhoneBinding.class);
                        if (banding != null) {
                            // time is in epoch milliseconds. For example, a save made 20000 ms ago
                            // gives elapsedSec 20 and a countdown of 40 seconds; a save 60 s old
                            // or older enables the code button instead.
                            long elapsedSec = (System.currentTimeMillis() - banding.time) / 1000;
                            if (elapsedSec < 60) {
                                builder.countdownSeconds = (int) (60 - elapsedSec);
                                builder.startCountdown();
                            } else {
                                builder.mTvCode.setEnabled(true);
                            }
                            builder.countryCode = banding.phoneCode;
                            builder.phone = banding.phone;
                            builder.mTvCountryCode.setText("+" + banding.phoneCode);
                            builder.mEdtPhone.setText(banding.phone);
                            builder.mEdtPhone.setSelection(banding.phone.length());
                        }
                    }

                    // The country-code list and the listeners are set up on every open, whether or
                    // not saved state was restored.
                    builder.loadCountryCode();
                    builder.mCheckboxSetPwd.setOnCheckedChangeListener(new PasswordToggleListener(builder.mEdtPwd));
                    builder.mEdtPhone.addTextChangedListener(new com.lanredex.club.dialog.BindPhoneTextWatcher(builder));

                    builder.dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
                    builder.dialog.setCancelable(builder.visible);
                    builder.dialog.setContentView(layout);
                    builder.dialog.show();
                }
                break;
        }
    }

    /**
     * Scans the list for a matching accountType; a null or empty list yields false.
     */
    public final boolean hasBinding(int i) {
        if (bindings != null && bindings.size() > 0) {
            for (int j = 0; j < bindings.size(); j++) {
                if (bindings.get(j).accountType == i) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void loadBindings() {
        // The result is unwrapped by ResponseTransformer and then passed through RetryTransformer.
        Flowable ob = apiClient.getAccountBindingInfo(AppUtils.accessId)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());


        BaseLoadingObserver listener = new BaseLoadingObserver(context) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object apiResponse) {
                BindingData result = (BindingData) apiResponse;

                // Resetting everything before applying the new list makes a binding that was
                // removed on the server show as unbound, and phoneBound is recomputed from
                // scratch.
                mTvPhoneUnBind.setVisibility(View.GONE);
                phoneBound = false;
                mTvMobile.setText("");
                setUnboundStyle(mTvPhoneBind);
                setUnboundStyle(mTvFaceBookBind);
                setUnboundStyle(mTvGoogleBind);

                bindings = result.bindingInfoList;
                if (bindings != null) {
                    for (int i = 0; i < bindings.size(); i++) {
                        BindingData.BindingInfo bindingInfo = bindings.get(i);
                        // Types other than 4, 5 and 6 are stored in bindings but leave the buttons
                        // unchanged.
                        switch (bindingInfo.accountType) {
                            case 5:
//                                FB
                                setBoundStyle(mTvFaceBookBind);
                                break;

                            case 6:
//                                Google
                                setBoundStyle(mTvGoogleBind);
                                break;

                            // A type-4 entry marks the phone as bound, writes its otherName with a
                            // "+" prefix to mTvMobile, and shows the unbind button.
                            case 4:
                                phoneBound = true;
                                TextViewUtils.appendAndShow(new StringBuilder("+"), bindingInfo.otherName, mTvMobile);
                                if (phoneBound) {
                                    setBoundStyle(mTvPhoneBind);
                                    mTvPhoneUnBind.setVisibility(View.VISIBLE);
                                } else {
                                    setUnboundStyle(mTvPhoneBind);
                                }
                                break;
                        }
                    }
                }
            }
        };
        ob.subscribe(listener);
        addSubscription(listener);
    }

    /**
     * The phone button gets text jj and the other buttons get up; all of them share the same color
     * and background.
     */
    public final void setBoundStyle(TextView button) {
        if (button == mTvPhoneBind) {
            button.setText(R.string.jj);
        } else {
            button.setText(R.string.up);
        }
        button.setTextColor(getResources().getColor(R.color.e5));
        button.setBackgroundResource(R.drawable.ni);
    }

    /**
     * Puts a button back to the unbound text ia with the matching color and background.
     */
    public final void setUnboundStyle(TextView button) {
        button.setText(getString(R.string.ia));
        button.setTextColor(getResources().getColor(R.color.b2));
        button.setBackgroundResource(R.drawable.ns);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the buttons current after LoginActivity,
        // ChangePhoneBindActivity or AccountDelActivity returns, and also performs the first load.
        loadBindings();
    }

    /**
     * Posts {"type": type} to customer/unbindThirdAccount. Code 0 triggers a full reload; any
     * other code shows the server message, and an empty message shows nothing.
     */
    public final void unbindThirdAccount(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        Flowable ob = apiClient.api.fetchObject(apiClient.buildPostBody("customer/unbindThirdAccount", AppUtils.getGson().toJson(params)))
                .compose(new ResponseTransformer());
        BaseLoadingObserver listener = new BaseLoadingObserver() {
            @Override
            public void onNext(Object apiResponse) {
                ApiResponse result = (ApiResponse) apiResponse;
                if (result.getCode() == 0) {
                    loadBindings();
                } else {
                    String str = result.getMessage();
                    if (!TextUtils.isEmpty(str)) {
                        PopupFactory.showSimpleConfirm(context, str);
                    }

                }
            }
        };
        ob.subscribe(listener);
        addSubscription(listener);
    }
}
