package com.lanredex.club.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import binding.ButterKnifeUtils;
import binding.ClickListener;

/**
 * Binds the title, search box and list, plus the back button click.
 */
public class PhoneCodeSelActivity_ViewBinding implements Unbinder {
    public PhoneCodeSelActivity target;

    public View viewIvBack;

    public PhoneCodeSelActivity_ViewBinding(final PhoneCodeSelActivity target, View source) {
        this.target = target;

        View view;
        view = ButterKnifeUtils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = ButterKnifeUtils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = ButterKnifeUtils.findRequiredView(source, R.id.edit_search, "field 'mEditSearch'");
        target.mEditSearch = ButterKnifeUtils.castView(view, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        view = ButterKnifeUtils.findRequiredView(source, R.id.recycler_country, "field 'mRecyclerCountry'");
        target.mRecyclerCountry = ButterKnifeUtils.castView(view, R.id.recycler_country, "field 'mRecyclerCountry'", RecyclerView.class);
        // The back view is bound only for its click, so the activity has no field for it.
        view = ButterKnifeUtils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneCodeSelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEditSearch = null;
        target.mRecyclerCountry = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
