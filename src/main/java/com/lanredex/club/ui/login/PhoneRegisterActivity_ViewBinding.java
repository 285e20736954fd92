/*
 * Binds PhoneRegisterActivity's views and clicks to its layout. Each required view is found by id,
 * and the views the activity keeps are cast into its fields. The four click targets get debouncing
 * listeners that forward to target.onClick, which dispatches on the view id. The click targets are
 * also stored here so that unbind can remove their listeners, and unbind may run only once.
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

public class PhoneRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so null means the bindings are already gone.
     */
    public PhoneRegisterActivity target;
    public View viewBack;
    public View viewCountryCode;
    public View viewCode;
    public View viewRegister;

    public PhoneRegisterActivity_ViewBinding(final PhoneRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id, naming the quoted field or method
        // in the message.
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        viewCountryCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEdtPhone = Utils.castView(Utils.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'"), R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtCode = Utils.castView(Utils.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'"), R.id.edt_code, "field 'mEdtCode'", EditText.class);
        target.mEdtPwd = Utils.castView(Utils.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'"), R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
        // tv_code is both the activity's mTvCode, which the text watcher enables and disables, and
        // the send-code click target.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        viewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The checkbox is a plain field, and the activity gives it its own password-toggle
        // listener.
        target.mCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_set_pwd, "field 'mCheckBox'"), R.id.checkbox_set_pwd, "field 'mCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Here tv_register is click-only, with no activity field, unlike in the login screen's
        // binding.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneRegisterActivity target = this.target;
        // A second unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After the fields are nulled, each stored listener is removed so that the views stop
        // referencing the activity through it.
        target.mTvTitle = null;
        target.mTvCountryCode = null;
        target.mEdtPhone = null;
        target.mEdtCode = null;
        target.mEdtPwd = null;
        target.mTvCode = null;
        target.mCheckBox = null;
        this.viewCountryCode.setOnClickListener(null);
        this.viewCountryCode = null;
        this.viewCode.setOnClickListener(null);
        this.viewCode = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewRegister.setOnClickListener(null);
        this.viewRegister = null;
    }
}
