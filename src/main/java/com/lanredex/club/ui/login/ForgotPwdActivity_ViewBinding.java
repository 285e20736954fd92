/*
 * Connects ForgotPwdActivity to its layout. The constructor finds each required view under source,
 * casts it into the activity's public fields, and routes clicks on the country code, send-code,
 * submit and back views to the activity's single onClick, which tells them apart by view id.
 * unbind undoes this exactly once, clearing the activity's view fields and detaching the four
 * click listeners.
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

public class ForgotPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call detects that the bindings are
     * already cleared.
     */
    public ForgotPwdActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners; the back view has no
     * matching field on the activity.
     */
    public View viewBack;
    public View viewCode;
    public View viewSubmit;
    public View viewCountryCode;

    public ForgotPwdActivity_ViewBinding(final ForgotPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, and castView
        // fails if the view has another type, so the layout must contain all these ids with
        // matching widget types.
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source,
                R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_country_code,
                "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        viewCountryCode = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one, so a fast double tap
        // does not send two code requests or two resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEdtPhone = Utils.castView(Utils.findRequiredView(source,
                R.id.edt_phone, "field 'mEdtPhone'"), R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtCode = Utils.castView(Utils.findRequiredView(source,
                R.id.edt_code, "field 'mEdtCode'"), R.id.edt_code, "field 'mEdtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code,
                "field 'mTvCode' and method 'onClick'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        viewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEdtPwd = Utils.castView(Utils.findRequiredView(source,
                R.id.edt_pwd, "field 'mEdtPwd'"), R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
        target.mCheckboxSetPwd = Utils.castView(Utils.findRequiredView(source,
                R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'"), R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
        target.mEdtPwd2 = Utils.castView(Utils.findRequiredView(source,
                R.id.edt_pwd2, "field 'mEdtPwd2'"), R.id.edt_pwd2, "field 'mEdtPwd2'", EditText.class);
        target.mCheckboxSetPwd2 = Utils.castView(Utils.findRequiredView
                (source, R.id.checkbox_set_pwd2, "field 'mCheckboxSetPwd2'"), R.id.checkbox_set_pwd2,
                "field 'mCheckboxSetPwd2'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_submit,
                "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back view only gets a click listener, because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPwdActivity target = this.target;
        // A second unbind throws instead of dereferencing already-cleared listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvCountryCode = null;
        target.mEdtPhone = null;
        target.mEdtCode = null;
        target.mTvCode = null;
        target.mEdtPwd = null;
        target.mCheckboxSetPwd = null;
        target.mEdtPwd2 = null;
        target.mCheckboxSetPwd2 = null;
        target.mTvSubmit = null;

        // Listeners are removed so the views no longer call back into an activity whose fields are
        // now null.
        viewCountryCode.setOnClickListener(null);
        viewCountryCode = null;
        viewCode.setOnClickListener(null);
        viewCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
