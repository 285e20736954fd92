/*
 * Connects PhoneLoginActivity's fields and clicks to the inflated layout. The constructor looks up
 * each required view by id and casts the ones the activity keeps as fields. It gives five views a
 * debouncing listener that forwards to target.onClick, whose switch on the view id picks the
 * action. The views with listeners are also kept here so that unbind can detach them. Unbind must
 * run only once, and afterwards the activity's view fields are null.
 */
package com.lanredex.club.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already cleared.
     */
    public PhoneLoginActivity target;
    public View viewBack;
    public View viewCountryCode;
    public View viewRegister;
    public View viewForgotPwd;
    public View viewLogin;

    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, putting the quoted
        // description in the message, so a layout without one of these views fails at binding time
        // rather than on first use.
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // tv_country_code is both a field and a click target, so the same view is cast into the
        // activity and also stored here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        viewCountryCode = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEdtPhone = Utils.castView(Utils.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'"), R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtPwd = Utils.castView(Utils.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'"), R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
        target.mCheckboxSetPwd = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'"), R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
        // iv_back, tv_login and tv_forgot_pwd are click-only: no activity field holds them, only
        // the binding's own view fields.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onClick'");
        viewForgotPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // A second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The activity fields are cleared first, then each stored view's listener is removed so
        // that the view no longer references the activity through it.
        target.mTvTitle = null;
        target.mTvCountryCode = null;
        target.mTvRegister = null;
        target.mEdtPhone = null;
        target.mEdtPwd = null;
        target.mCheckboxSetPwd = null;
        this.viewCountryCode.setOnClickListener(null);
        this.viewCountryCode = null;
        this.viewRegister.setOnClickListener(null);
        this.viewRegister = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewLogin.setOnClickListener(null);
        this.viewLogin = null;
        this.viewForgotPwd.setOnClickListener(null);
        this.viewForgotPwd = null;
    }
}
