/*
 * Fills PhoneCodeSelActivity's title, search field and country list from the inflated view, and
 * sends back-button clicks to its onClick. Only the back button gets a listener, so unbind removes
 * that one listener and clears the three fields.
 */
package com.lanredex.club.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PhoneCodeSelActivity_ViewBinding implements Unbinder {
    public PhoneCodeSelActivity target;

    public View viewIvBack;

    public PhoneCodeSelActivity_ViewBinding(final PhoneCodeSelActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_search, "field 'mEditSearch'");
        target.mEditSearch = Utils.castView(view, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.recycler_country, "field 'mRecyclerCountry'");
        target.mRecyclerCountry = Utils.castView(view, R.id.recycler_country, "field 'mRecyclerCountry'", RecyclerView.class);
        // The back button has no field on the target. It is kept here only so unbind can detach
        // its debouncing listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneCodeSelActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEditSearch = null;
        target.mRecyclerCountry = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
