/*
 * Butter Knife binding for NobleSetActivity: the constructor finds each required view by id, casts
 * it into the activity's fields and connects the back button to onClick, which finishes the
 * activity, through a debouncing listener. unbind drops the fields and that listener.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.SwitchItemView;
import com.lanredex.club.widget.SwitchView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NobleSetActivity_ViewBinding implements Unbinder {
    public NobleSetActivity target;

    public View backView;

    /**
     * findRequiredView throws when an id is absent and castView throws when a view has another
     * type, so the layout must match all seven fields.
     */
    public NobleSetActivity_ViewBinding(NobleSetActivity activity, View source) {
        target = activity;

        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        activity.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // The back view is held apart from mIvBack so its listener can still be removed in unbind
        // after the fields are nulled.
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls finish
        // only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick();
            }
        });

        activity.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mSwtPrivacyRank = Utils.castView(Utils.findRequiredView(source, R.id.swt_privacy_rank, "field 'mSwtPrivacyRank'"), R.id.swt_privacy_rank, "field 'mSwtPrivacyRank'", SwitchView.class);
        activity.mSwtPrivacyVisitor = Utils.castView(Utils.findRequiredView(source, R.id.swt_privacy_visitor, "field 'mSwtPrivacyVisitor'"), R.id.swt_privacy_visitor, "field 'mSwtPrivacyVisitor'", SwitchView.class);
        activity.mSwNobleGiftEffect = Utils.castView(Utils.findRequiredView(source, R.id.sw_noble_gift_effect, "field 'mSwNobleGiftEffect'"), R.id.sw_noble_gift_effect, "field 'mSwNobleGiftEffect'", SwitchItemView.class);
        activity.mSwNobleIdEffect = Utils.castView(Utils.findRequiredView(source, R.id.sw_noble_id_effect, "field 'mSwNobleIdEffect'"), R.id.sw_noble_id_effect, "field 'mSwNobleIdEffect'", SwitchItemView.class);
        activity.mSwNobleNickEffect = Utils.castView(Utils.findRequiredView(source, R.id.sw_noble_nick_effect, "field 'mSwNobleNickEffect'"), R.id.sw_noble_nick_effect, "field 'mSwNobleNickEffect'", SwitchItemView.class);

    }

    @Override
    public void unbind() {
        NobleSetActivity activity = target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.mIvBack = null;

        activity.mTvTitle = null;
        activity.mSwtPrivacyRank = null;
        activity.mSwtPrivacyVisitor = null;
        activity.mSwNobleGiftEffect = null;
        activity.mSwNobleIdEffect = null;
        activity.mSwNobleNickEffect = null;


        // Removing the listener keeps later taps from calling onClick on the cleared target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
