/*
 * Shows the account-deletion screen, where the back button finishes and the confirm button opens
 * two confirmation popups in a row. Only confirming the second popup sends the applyDeregister
 * request, passed through ResponseTransformer. A result code of 0 publishes LoginState2(false) on
 * the shared EventBus subject and closes the screen. Any other code shows the server message as a
 * toast and leaves the screen open.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;

import app.util.ToastUtil;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.room.model.ApiResponse;
import app.room.model.LoginState2;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;

import app.room.PopupFactory;

import io.reactivex.Flowable;

import app.billing2.EventBus;

public class AccountDelActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.kp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai;
    }

    @OnClick({R.id.iv_back, R.id.btn_cf_del_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cf_del_account:
                // Two confirmations before the deregistration request is sent
                PopupFactory.showConfirmNoCancel(context, getString(R.string.kn), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The second popup is created only inside the first popup's onConfirm, so
                        // the two confirmations always happen in that order.
                        PopupFactory.showConfirmNoCancel(context, getString(R.string.ko), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The deregister request is built with the path
                                // customer/riskControl/applyDeregister and an empty body string.
                                Flowable ob = apiClient.api.fetchObject(apiClient.buildRequestBody("customer/riskControl/applyDeregister", "")).compose(new ResponseTransformer());
                                BaseLoadingObserver baseLoadingObserver = new BaseLoadingObserver() {
                                    @Override
                                    public void onNext(Object apiResponse) {
                                        ApiResponse result = (ApiResponse) apiResponse;
                                        // Only code 0 counts as success; every other code leaves
                                        // the account screen open with a toast.
                                        if (result.getCode() == 0) {
                                            // Sends a logged-out state to all subscribers of the
                                            // shared subject before the screen closes. The
                                            // qualified AccountDelActivity.this is needed because
                                            // a bare this here would be the observer.
                                            EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(false));
                                            AccountDelActivity.this.finish();
                                        } else {
                                            ToastUtil.showToast(result.getMessage());
                                        }
                                    }
                                };
                                ob.subscribe(baseLoadingObserver);
                                // The observer is registered with addSubscription right after
                                // subscribing, as in the other screens.
                                addSubscription(baseLoadingObserver);
                            }
                        });
                    }
                });

                break;
        }
    }

}
