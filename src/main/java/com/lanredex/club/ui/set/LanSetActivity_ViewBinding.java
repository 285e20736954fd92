/*
 * Connects LanSetActivity's fields and click handling to the inflated layout, in the form
 * ButterKnife uses for a generated binding. The constructor finds each required view in source and
 * casts it into the activity field. For the twelve language rows, plus the back and menu icons, it
 * installs a DebouncingOnClickListener that forwards to LanSetActivity.onClick. The listened views
 * are also kept in this object's fields so that unbind can detach their listeners; unbind then
 * clears every field and marks the binding as released.
 */
package com.lanredex.club.ui.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.SwitchItemView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LanSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is null after unbind, which is how a second unbind is detected.
     */
    public LanSetActivity target;
    /**
     * Views that carry a click listener, kept so unbind can remove each listener. Back and menu
     * have no activity field, so these are their only references here.
     */
    public View autoView, enView, zhView, zhHkView, esView,
            ptView, tlView, ukView, viView, arView, inView, trView, backView, menuView;

    /**
     * Must run on the inflated layout. findRequiredView throws IllegalStateException if an id is
     * absent from source, and castView throws if the view is not of the expected class; the quoted
     * description text is what those exceptions report.
     */
    public LanSetActivity_ViewBinding(final LanSetActivity ac, View source) {
        target = ac;
        ac.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title,
                "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        autoView = Utils.findRequiredView(source, R.id.swi_auto, "field 'mSwiAuto' and method 'onClick'");
        ac.mSwiAuto = Utils.castView(autoView, R.id.swi_auto, "field 'mSwiAuto'", SwitchItemView.class);
        // DebouncingOnClickListener shares one enabled flag among all its instances. After one
        // tap, further taps on any of these views are dropped until the main thread re-enables
        // clicks, which blocks a quick second tap from calling onClick again.
        autoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on, so onClick tells the rows apart by view id.
                ac.onClick(v);
            }
        });

        enView = Utils.findRequiredView(source, R.id.swi_en, "field 'mSwiEn' and method 'onClick'");
        ac.mSwiEn = Utils.castView(enView, R.id.swi_en, "field 'mSwiEn'", SwitchItemView.class);
        enView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        // Every language row follows the same three steps: find the view, cast it into the field,
        // forward its clicks.
        zhView = Utils.findRequiredView(source, R.id.swi_zh, "field 'mSwiZh' and method 'onClick'");
        ac.mSwiZh = Utils.castView(zhView, R.id.swi_zh, "field 'mSwiZh'", SwitchItemView.class);
        zhView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        zhHkView = Utils.findRequiredView(source, R.id.swi_zh_hk, "field 'mSwiZhHk' and method 'onClick'");
        ac.mSwiZhHk = Utils.castView(zhHkView, R.id.swi_zh_hk, "field 'mSwiZhHk'", SwitchItemView.class);
        zhHkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        esView = Utils.findRequiredView(source, R.id.swi_es, "field 'mSwiEs' and method 'onClick'");
        ac.mSwiEs = Utils.castView(esView, R.id.swi_es, "field 'mSwiEs'", SwitchItemView.class);
        esView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        ptView = Utils.findRequiredView(source, R.id.swi_pt, "field 'mSwiPt' and method 'onClick'");
        ac.mSwiPt = Utils.castView(ptView, R.id.swi_pt, "field 'mSwiPt'", SwitchItemView.class);
        ptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        tlView = Utils.findRequiredView(source, R.id.swi_tl, "field 'mSwiTl' and method 'onClick'");
        ac.mSwiTl = Utils.castView(tlView, R.id.swi_tl, "field 'mSwiTl'", SwitchItemView.class);
        tlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        ukView = Utils.findRequiredView(source, R.id.swi_uk, "field 'mSwiUk' and method 'onClick'");
        ac.mSwiUk = Utils.castView(ukView, R.id.swi_uk, "field 'mSwiUk'", SwitchItemView.class);
        ukView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        viView = Utils.findRequiredView(source, R.id.swi_vi, "field 'mSwiVi' and method 'onClick'");
        ac.mSwiVi = Utils.castView(viView, R.id.swi_vi, "field 'mSwiVi'", SwitchItemView.class);
        viView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        arView =Utils.findRequiredView(source, R.id.swi_ar, "field 'mSwiAr' and method 'onClick'");
        ac.mSwiAr = Utils.castView(arView, R.id.swi_ar, "field 'mSwiAr'", SwitchItemView.class);
        arView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        inView = Utils.findRequiredView(source, R.id.swi_in, "field 'mSwiIn' and method 'onClick'");
        ac.mSwiIn = Utils.castView(inView, R.id.swi_in, "field 'mSwiIn'", SwitchItemView.class);
        inView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        // This is the last language row; all twelve now share the one onClick.
        trView = Utils.findRequiredView(source, R.id.swi_tr, "field 'mSwiTr' and method 'onClick'");
        ac.mSwiTr = Utils.castView(trView, R.id.swi_tr, "field 'mSwiTr'", SwitchItemView.class);
        trView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        // The title, translation heading, list and container are bound without listeners.
        ac.mTvTranTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_tran_title,
                "field 'mTvTranTitle'"), R.id.tv_tran_title, "field 'mTvTranTitle'", TextView.class);
        ac.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"),
                R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
        // mLlContainer is the view whose children onClick walks to find a tapped row's index.
        ac.mLlContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'"),
                R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        // Back and menu are listened to but assigned to no activity field; the menu id reaches
        // onClick, where no case handles it.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");

        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
        menuView = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ac.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LanSetActivity ac = target;
        // A second call fails fast, since target was already nulled by the first.
        if (ac == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // The activity fields are nulled so the activity stops referencing the views.
        ac.mTvTitle = null;
        ac.mSwiAuto = null;
        ac.mSwiEn = null;
        ac.mSwiZh = null;
        ac.mSwiZhHk = null;
        ac.mSwiEs = null;
        ac.mSwiPt = null;
        ac.mSwiTl = null;
        ac.mSwiUk = null;
        ac.mSwiVi = null;
        ac.mSwiAr = null;
        ac.mSwiIn = null;
        ac.mSwiTr = null;
        ac.mTvTranTitle = null;
        ac.mRcvList = null;
        ac.mLlContainer = null;
        // Each listener captures ac, so it is removed before its reference is dropped; otherwise
        // the view would keep the activity reachable.
        autoView.setOnClickListener(null);
        autoView = null;
        enView.setOnClickListener(null);
        enView = null;
        zhView.setOnClickListener(null);
        zhView = null;
        zhHkView.setOnClickListener(null);
        zhHkView = null;
        esView.setOnClickListener(null);
        esView = null;
        ptView.setOnClickListener(null);
        ptView = null;
        tlView.setOnClickListener(null);
        tlView = null;
        ukView.setOnClickListener(null);
        ukView = null;
        viView.setOnClickListener(null);
        viView = null;
        arView.setOnClickListener(null);
        arView = null;
        inView.setOnClickListener(null);
        inView = null;
        trView.setOnClickListener(null);
        trView = null;
        backView.setOnClickListener(null);
        backView = null;
        // After the menu listener is removed, the binding holds no view or activity reference.
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
