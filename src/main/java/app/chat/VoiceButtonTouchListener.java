/*
 * Drives hold-to-talk recording from the record button's touches. Pressing creates the recorder on
 * first use, keeps the screen on and starts recording. Moving updates the tip only when the finger
 * crosses in or out of the button area. Lifting or cancelling clears the flags, drops the
 * keep-screen-on flag, completes the recording with the outside state and hides the panel.
 * AudioRecordCallback reads the inputEnabled and recording flags set here.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanredex.club.ui.msg.ChatActivity;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.util.Objects;

import app.base.BaseActivity;

public class VoiceButtonTouchListener implements View.OnTouchListener {

    public final ChatActivity chatActivity;

    public VoiceButtonTouchListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            chatActivity.inputEnabled = true;
            chatActivity.keyboardHeight = rawY;
            ChatActivity mainActivity = chatActivity;

            Objects.requireNonNull(mainActivity);

            // Created once and reused, with AAC, a maximum duration of 60 and AudioRecordCallback
            // for its events.
            if (mainActivity.audioRecorder == null) {
                ChatActivity activity = chatActivity;
                BaseActivity baseActivity = activity.context;
                AudioRecorder audioRecorder = new AudioRecorder(baseActivity, RecordType.AAC, 60, new
                        AudioRecordCallback(activity));

                activity.audioRecorder = audioRecorder;
            }

            ChatActivity activity = chatActivity;

            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.audioRecorder.startRecord();
            // recordStarted holds the last outside state shown in the tip; it starts at false,
            // meaning inside.
            activity.recordStarted = false;

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            ChatActivity activity = chatActivity;

            activity.inputEnabled = false;

            boolean touchOutside = ChatActivity.isTouchOutside(activity, v, event, rawX, rawY);
            activity.recording = false;
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.audioRecorder.completeRecord(touchOutside);
            chatActivity.hideRecordView();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ChatActivity activity = chatActivity;

            activity.inputEnabled = true;
            boolean touchOutside = ChatActivity.isTouchOutside(activity, v, event, rawX, rawY);
            // The tip is updated only on a change; e.g. dragging out flips recordStarted to true
            // once, and later moves outside do nothing.
            if (activity.recording && activity.recordStarted != touchOutside) {
                activity.recordStarted = touchOutside;
                activity.updateTimerTip(touchOutside);
            }
        }
        // Returns false so the button's own touch handling still runs.
        return false;
    }
}
