/*
 * Hosts the nine seat views of a room. Each constructor inflates R.layout.ee, binds the seats and
 * gathers them into micViews, which the lookups by seat number and user id then scan. A tap on any
 * seat reaches onClick, which uses the registered listener's AudioMicManager to request the
 * record-audio permission. It hands the answer, with the tapped seat, to a MicViewClickConsumer.
 * Lookups and clicks rely on initView having run, which every constructor does.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioMicManager;
import com.opensource.svgaplayer.SVGACallback;

import app.club.observer.MicMenuItemClickListener;
import app.club.observer.MicViewClickConsumer;

import com.tbruyelle.rxpermissions2.RxPermissions;

/*****
 * 麦位 麦位管理
 */
public class AudioMicLayout extends ConstraintLayout {

    /**
     * Holds the seats in id order 00 to 08. The array index is not the seat number; each view
     * reads its number from its own XML attributes.
     */
    public AudioMicView[] micViews;
    @BindView(R.id.fl_mic_00)
    public AudioMicView mFlMic00;
    @BindView(R.id.fl_mic_01)
    public AudioMicView mFlMic01;
    @BindView(R.id.fl_mic_02)
    public AudioMicView mFlMic02;
    @BindView(R.id.fl_mic_03)
    public AudioMicView mFlMic03;
    @BindView(R.id.fl_mic_04)
    public AudioMicView mFlMic04;
    @BindView(R.id.fl_mic_05)
    public AudioMicView mFlMic05;
    @BindView(R.id.fl_mic_06)
    public AudioMicView mFlMic06;
    @BindView(R.id.fl_mic_07)
    public AudioMicView mFlMic07;
    @BindView(R.id.fl_mic_08)
    public AudioMicView mFlMic08;

    public AudioMicLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Scans linearly and returns the first seat whose posMic equals pos, or null when none does.
     * Asking for 3 finds the seat declared with position 3, wherever it sits in the array.
     */
    public AudioMicView findMicViewByPos(int pos) {
        for (AudioMicView micView : micViews) {
            if (micView.getPosMic() == pos) {
                return micView;
            }
        }
        return null;
    }

    public AudioMicView findMicViewByUserId(String userId) {
        // A null or empty id returns null at once. Without this check an empty id would match
        // every free seat, because resetMic sets userId to "".
        if (!TextUtils.isEmpty(userId)) {

            for (AudioMicView micView : micViews) {

                if (userId.equals(micView.getUserId())) {
                    return micView;
                }
            }
        }
        return null;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ee, this, true);
        // Binding must follow inflation so the fields can find their views. The array is built
        // after binding so it holds the seats rather than nulls.
        ButterKnife.bind(this, this);
        micViews = new AudioMicView[]{
                mFlMic00,
                mFlMic01,
                mFlMic02,
                mFlMic03,
                mFlMic04,
                mFlMic05,
                mFlMic06,
                mFlMic07,
                mFlMic08,
        };
        // One no-op callback object is shared by all nine seats.
        SVGACallback svgaCallback = new SVGACallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        };
        for (AudioMicView micView : micViews) {

            micView.setSvgaCallback(svgaCallback);
        }
    }

    public AudioMicView[] getMicView() {
        return micViews;
    }


    @OnClick({R.id.fl_mic_00, R.id.fl_mic_01, R.id.fl_mic_02, R.id.fl_mic_03, R.id.fl_mic_04,
            R.id.fl_mic_05, R.id.fl_mic_06, R.id.fl_mic_07, R.id.fl_mic_08})
    public void onClick(View view) {

        // With no listener set, a tap does nothing.
        if (clickListener != null) {
            AudioMicView micView = (AudioMicView) view;
            // The listener interface declares no methods, so the listener must be a
            // MicMenuItemClickListener; any other type makes this cast throw ClassCastException.
            AudioMicManager micManager = ((MicMenuItemClickListener) clickListener).roomController;
            // Ask for the record permission first; the seat menu follows the answer (a refusal
            // only shows a toast).
            micManager.activity.addSubscription(new RxPermissions(micManager.activity).request("android.permission.RECORD_AUDIO").subscribe(new MicViewClickConsumer(micManager, micView)));
        }
    }

    public OnAudioMicClickListener clickListener;

    /**
     * Replaces any earlier listener; passing null turns taps off.
     */
    public void setOnAudioMicClickListener(OnAudioMicClickListener listener) {
        clickListener = listener;
    }


    public interface OnAudioMicClickListener {
    }

    public AudioMicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioMicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
