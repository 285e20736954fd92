/*
 * Binds SetActivity to its layout. Ten views go into the activity's fields, and eleven views get
 * debounced click listeners that all call the same onClick(View), which branches on the id. Eight
 * rows are both fields and click targets, so a single lookup serves both. iv_back, rl_feedback and
 * sbtn_logout are clicked but not stored on the activity. Each clicked view is also kept in its
 * own field here so unbind can detach every listener.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class SetActivity_ViewBinding implements Unbinder {
    public SetActivity target;

    /**
     * These eleven view fields exist only so unbind can remove each click listener; nothing else
     * in this class reads them.
     */
    public View viewBlacklist;

    public View viewLanSet;

    public View viewAgreement;

    public View viewSafe;

    public View viewPrivacyAgreement;

    public View viewClearCache;

    public View viewClearMsg;

    public View viewAbout;

    /**
     * iv_back, rl_feedback and sbtn_logout have no matching field on the activity, so these are
     * the only references the binding keeps to them.
     */
    public View viewBack;

    public View viewFeedback;

    public View viewLogout;

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // tv_title and tv_set_lan are plain TextView fields with no listener; findRequiredView
        // throws with the quoted description if either id is missing from source.
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSetLan = Utils.castView(Utils.findRequiredView(source, R.id.tv_set_lan, "field 'mTvSetLan'"), R.id.tv_set_lan, "field 'mTvSetLan'", TextView.class);
        // The view is looked up once and reused for the field, the cast and the listener, so all
        // three refer to the same object.
        view = Utils.findRequiredView(source, R.id.rl_lan_set, "field 'mRlLanSet' and method 'onClick'");
        target.mRlLanSet = Utils.castView(view, R.id.rl_lan_set, "field 'mRlLanSet'", RelativeLayout.class);
        viewLanSet = view;
        // The debounced listener drops a second tap until its posted re-enable task runs, then
        // calls the activity's onClick with the tapped view so the switch can match its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_blacklist, "field 'mRlBlacklist' and method 'onClick'");
        target.mRlBlacklist = Utils.castView(view, R.id.rl_blacklist, "field 'mRlBlacklist'", RelativeLayout.class);
        viewBlacklist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_safe, "field 'mRlSafe' and method 'onClick'");
        target.mRlSafe = Utils.castView(view, R.id.rl_safe, "field 'mRlSafe'", RelativeLayout.class);
        viewSafe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The agreement and privacy rows forward the same way; which page opens is decided only by
        // the id check in SetActivity.onClick.
        view = Utils.findRequiredView(source, R.id.rl_agreement, "field 'mRlAgreement' and method 'onClick'");
        target.mRlAgreement = Utils.castView(view, R.id.rl_agreement, "field 'mRlAgreement'", RelativeLayout.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_agreement, "field 'mRlPrivacyAgreement' and method 'onClick'");
        target.mRlPrivacyAgreement = Utils.castView(view, R.id.rl_privacy_agreement, "field 'mRlPrivacyAgreement'", RelativeLayout.class);
        viewPrivacyAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onClick'");
        target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This row forwards its click like the others, so what it does is entirely up to
        // SetActivity's switch.
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'mRlClearCache' and method 'onClick'");
        target.mRlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'mRlClearCache'", RelativeLayout.class);
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_msg, "field 'mRlClearMsg' and method 'onClick'");
        target.mRlClearMsg = Utils.castView(view, R.id.rl_clear_msg, "field 'mRlClearMsg'", RelativeLayout.class);
        viewClearMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here the views are click-only: the description names just the method, and nothing
        // is cast because no activity field takes them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The logout view is bound the same way; the event it leads to is published inside
        // SetActivity.onClick.
        view = Utils.findRequiredView(source, R.id.sbtn_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding the view tree after unbinding.
        target.mTvTitle = null;
        target.mTvSetLan = null;
        target.mRlLanSet = null;
        target.mRlBlacklist = null;
        target.mRlSafe = null;
        target.mRlAgreement = null;
        target.mRlPrivacyAgreement = null;
        target.mRlAbout = null;
        target.mRlClearCache = null;
        target.mRlClearMsg = null;

        // Each listener captured target, so removing it drops that view's reference back to the
        // activity; all eleven must be cleared or the affected views keep it reachable.
        viewLanSet.setOnClickListener(null);
        viewLanSet = null;
        viewBlacklist.setOnClickListener(null);
        viewBlacklist = null;
        viewSafe.setOnClickListener(null);
        viewSafe = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewPrivacyAgreement.setOnClickListener(null);
        viewPrivacyAgreement = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewClearMsg.setOnClickListener(null);
        viewClearMsg = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
    }
}
