/*
 * Screen that asks for the current password before the phone binding is changed or newly set.
 * initView reads the launch type, which defaults to 4 and then sets isNewBind, and picks the title
 * texts from it. onResume requests account binding info each time the screen returns and hands the
 * result to BindInfoObserver. The next button validates the password locally, sends its MD5 hash
 * with the customer id to customer/checkPassword, and leaves the outcome to CheckPasswordObserver;
 * both observers receive this activity.
 */
package com.lanredex.club.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.ForgotPwdActivity;

import app.base.BaseActivity;
import app.room.DataMapBuilder;
import app.network.api.BindInfoObserver;
import app.network.api.CheckPasswordObserver;
import io.reactivex.Flowable;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.util.ToastUtil;
import app.billing2.AppUtils;
import app.billing2.FileMd5Util;
import app.billing2.FormatUtils;
import app.widget.PasswordToggleListener;

import java.util.HashMap;

/**
 * 更改手机号  phone
 */
public class ChangePhoneBindActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_c_bind)
    public TextView mTvcBind;
    @BindView(R.id.now_bind_phone_num)
    public TextView mNowBindPhoneNum;

    @BindView(R.id.edt_pwd)
    public EditText mEdtPwd;
    @BindView(R.id.checkbox_pwd)
    public CheckBox mCheckboxPwd;


    public boolean isNewBind;

    @Override
    public void initView() {
        // A missing extra yields 4, so a launch without a type counts as a new bind; any other
        // value switches to the second title and bind label.
        type = getIntent().getIntExtra("type", 4);
        isNewBind = type == 4;
        if (isNewBind) {
            mTvTitle.setText(R.string.jj);
        } else {
            mTvTitle.setText(R.string.jk);
            mTvcBind.setText(R.string.j_);
        }

        mCheckboxPwd.setOnCheckedChangeListener(new PasswordToggleListener(mEdtPwd));
    }


    @Override
    public int getLayoutId() {
        return R.layout.am;
    }

    /**
     * Assigned in initView from the launch intent and passed on unchanged to ForgotPwdActivity.
     */
    public int type;


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so returning from another screen fetches the
        // binding info again; the observer is registered through addSubscription.
        Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.getAccountBindingInfo(AppUtils.accessId)));
        BindInfoObserver observer = new BindInfoObserver(this, context);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    @OnClick({R.id.iv_back, R.id.tv_forget_pwd, R.id.tv_next})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_forget_pwd) {
            Intent intent = new Intent(context, ForgotPwdActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (id == R.id.tv_next) {
            String password = mEdtPwd.getText().toString();

            // The format is checked before any hashing or network call; a rejected password only
            // shows a toast.
            if (!FormatUtils.isValidPassword(password)) {
                ToastUtil.showToast(getString(R.string.hv));
            } else {
                // 验证密码

                String pwd = FileMd5Util.md5(password);
                // Only the MD5 digest of the typed password goes into the request map, under the
                // key password, next to customerId.
                HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "customerId", AppUtils.accessId, "password", pwd);
                Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                        apiClient.api.fetchObject(apiClient.buildRequestBody("customer/checkPassword", AppUtils.getGson().toJson(map)))));
                CheckPasswordObserver observer = new CheckPasswordObserver(this, context);
                observable.subscribe(observer);
                addSubscription(observer);
            }

        }
    }



}
