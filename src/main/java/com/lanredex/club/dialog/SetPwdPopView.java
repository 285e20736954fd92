/*
 * A centred popup that lets the user set a password. OK validates the text, posts it to
 * customer/updatePassword/overseaChannel and closes on success; Cancel just closes. onCreate must
 * bind the views before anything touches mEdtPwd or the checkbox.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.room.model.ApiResponse;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.callbacks.RequestWrapperH;
import app.billing2.AppUtils;
import app.billing2.FileMd5Util;
import app.billing2.FormatUtils;
import app.room.SingleMapBuilder;
import app.widget.PasswordToggleListener;
import app.util.FileTypeUtils;
import app.util.ToastUtil;

import java.util.HashMap;

public class SetPwdPopView extends CenterPopupView {

    @BindView(R.id.edt_pwd)
    public EditText mEdtPwd;
    @BindView(R.id.checkbox_set_pwd)
    public CheckBox mCheckboxSetPwd;

    public SetPwdPopView(Context context) {
        super(context);
    }

    @OnClick({R.id.tx_cancel, R.id.tx_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_cancel:
                dismiss();
                break;
            case R.id.tx_ok:
                // FormatUtils.isValidPassword checks the text before any request is made. Invalid
                // text only shows a toast, and the popup stays open.
                String s = mEdtPwd.getText().toString();
                if (FormatUtils.isValidPassword(s)) {
                    ApiClient request = ApiClient.getInstance();
                    // The text goes through FileMd5Util.md5 before it is put in the map under
                    // "password". The map is then sent as JSON in a POST form.
                    HashMap map = SingleMapBuilder.buildTwoEntryMap(request, "password", FileMd5Util.md5(s));
                    RequestWrapperH.wrapWithHandlerH(request.api.fetchObject(request.buildPostForm("customer/updatePassword/overseaChannel", AppUtils.getGson().toJson(map))))
                            .subscribe(
                                    new BaseLoadingObserver<ApiResponse>() {
                                        @Override
                                        public void onNext(ApiResponse o) {
                                                // A code of 0 counts as success. Any other code
                                                // shows the server's message and leaves the popup
                                                // open for another try.
                                                if (o.getCode() == 0) {
                                                    ToastUtil.showToast(R.string.u0);
                                                    SetPwdPopView.this.dismiss();
                                                } else {
                                                    ToastUtil.showToast(o.getMessage());
                                                }
                                        }
                                    });
                } else {
                    ToastUtil.showToast(AppUtils.getStringRes(R.string.hv));
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        // Fills mEdtPwd and mCheckboxSetPwd; the next line would get a null checkbox if this ran
        // later.
        ButterKnife.bind(this, this);
        // Ticking the checkbox toggles the field's password display through
        // PasswordToggleListener.
        mCheckboxSetPwd.setOnCheckedChangeListener(new PasswordToggleListener(mEdtPwd));

        // When FileTypeUtils.shouldAlignEnd() is true, the text moves to the end side and stays
        // vertically centred.
        if (FileTypeUtils.shouldAlignEnd()) {
            mEdtPwd.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dd;
    }
}
