/*
 * Wires AudioMicLayout's nine seats one by one. For each id it finds the view in source, casts it
 * to AudioMicView into the matching target field, and keeps the plain view in a field of its own.
 * It then installs a debouncing click listener that forwards to target.onClick. unbind undoes all
 * this once, nulling the target's fields and removing the listeners through the kept views. The
 * constructor is reached through ButterKnife.bind in AudioMicLayout.initView, before initView
 * builds micViews from these fields.
 */
package com.lanredex.club.widget;

import android.view.View;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioMicLayout_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so a second unbind sees null and throws.
     */
    public AudioMicLayout target;

    /**
     * The plain views are kept so unbind can still remove listeners after the target's fields have
     * been nulled.
     */
    public View mic00View;
    public View mic01View;
    public View mic02View;
    public View mic03View;
    public View mic04View;
    public View mic05View;
    public View mic06View;
    public View mic07View;
    public View mic08View;

    public AudioMicLayout_ViewBinding(final AudioMicLayout target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from source, and castView throws when the
        // view is not an AudioMicView. The description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.fl_mic_00, "field 'mFlMic00' and method 'onClick'");
        target.mFlMic00 = Utils.castView(view, R.id.fl_mic_00, "field 'mFlMic00'", AudioMicView.class);
        mic00View = view;
        // The clicked view itself is passed on, so onClick can cast it back to the seat.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        // Seats 01 to 08 repeat the same find, cast, store and listener steps for their own ids.
        view = Utils.findRequiredView(source, R.id.fl_mic_01, "field 'mFlMic01' and method 'onClick'");
        target.mFlMic01 = Utils.castView(view, R.id.fl_mic_01, "field 'mFlMic01'", AudioMicView.class);
        mic01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mic_02, "field 'mFlMic02' and method 'onClick'");
        target.mFlMic02 = Utils.castView(view, R.id.fl_mic_02, "field 'mFlMic02'", AudioMicView.class);
        mic02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mic_03, "field 'mFlMic03' and method 'onClick'");
        target.mFlMic03 = Utils.castView(view, R.id.fl_mic_03, "field 'mFlMic03'", AudioMicView.class);
        mic03View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mic_04, "field 'mFlMic04' and method 'onClick'");
        target.mFlMic04 = Utils.castView(view, R.id.fl_mic_04, "field 'mFlMic04'", AudioMicView.class);
        mic04View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mic_05, "field 'mFlMic05' and method 'onClick'");
        target.mFlMic05 = Utils.castView(view, R.id.fl_mic_05, "field 'mFlMic05'", AudioMicView.class);
        mic05View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mic_06, "field 'mFlMic06' and method 'onClick'");
        target.mFlMic06 = Utils.castView(view, R.id.fl_mic_06, "field 'mFlMic06'", AudioMicView.class);
        mic06View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mic_07, "field 'mFlMic07' and method 'onClick'");
        target.mFlMic07 = Utils.castView(view, R.id.fl_mic_07, "field 'mFlMic07'", AudioMicView.class);
        mic07View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        // This is the last seat. Adding a seat means another block here, a matching null-out and
        // listener removal in unbind, and a new entry in AudioMicLayout's @OnClick ids and
        // micViews array.
        view = Utils.findRequiredView(source, R.id.fl_mic_08, "field 'mFlMic08' and method 'onClick'");
        target.mFlMic08 = Utils.castView(view, R.id.fl_mic_08, "field 'mFlMic08'", AudioMicView.class);
        mic08View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared first; the nulling below then runs on the
        // local, while any later call fails fast.
        AudioMicLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields are cleared; the micViews array built in initView still refers to the
        // nine seats.
        target.mFlMic00 = null;
        target.mFlMic01 = null;
        target.mFlMic02 = null;
        target.mFlMic03 = null;
        target.mFlMic04 = null;
        target.mFlMic05 = null;
        target.mFlMic06 = null;
        target.mFlMic07 = null;
        target.mFlMic08 = null;

        // Removing the listeners stops later taps from reaching a layout that is no longer bound.
        mic00View.setOnClickListener(null);
        mic00View = null;
        mic01View.setOnClickListener(null);
        mic01View = null;
        mic02View.setOnClickListener(null);
        mic02View = null;
        mic03View.setOnClickListener(null);
        mic03View = null;
        mic04View.setOnClickListener(null);
        mic04View = null;
        mic05View.setOnClickListener(null);
        mic05View = null;
        mic06View.setOnClickListener(null);
        mic06View = null;
        mic07View.setOnClickListener(null);
        mic07View = null;
        mic08View.setOnClickListener(null);
        mic08View = null;
    }
}
