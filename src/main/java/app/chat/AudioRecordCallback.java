/*
 * Receives the recorder's events for a chat's hold-to-talk voice message and turns them into UI
 * changes and sends. onRecordStart shows the recording panel and starts its timer, but only while
 * the finger is still down. onRecordReachedMaxTime hides the panel and asks for confirmation
 * before ending the recording. onRecordSuccess builds an audio message, then asks the server for a
 * send ticket; ExtensionSendSubscriber attaches the reply and sends the message. Its state is the
 * activity's recording and inputEnabled flags, which VoiceButtonTouchListener also sets.
 */
package app.chat;

import android.os.SystemClock;
import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.ui.msg.ChatActivity;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Comparator;

import io.reactivex.Flowable;

import app.billing2.AppUtils;
import app.base.BaseActivity;
import network.AudioRecordBase;
import app.callbacks.RequestWrapperH;
import app.util.ToastUtil;

public class AudioRecordCallback extends AudioRecordBase {

    public final ChatActivity chatActivity;

    public AudioRecordCallback(ChatActivity chatActivity) {
        super(2);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onRecordFail() {
        // recording is cleared by VoiceButtonTouchListener when the finger lifts, so a failure
        // that arrives after release shows no toast.
        if (chatActivity.recording) {
            ToastUtil.showToast(R.string.i1);
        }
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        final ChatActivity chatActivity = this.chatActivity;
        Comparator<IMMessage> comparator = ChatActivity.MESSAGE_TIME_COMPARATOR;
        chatActivity.hideRecordView();
        final ChatActivity mainActivity = this.chatActivity;
        // The panel is hidden before this check, so even when the message list is gone the
        // recording UI does not stay on screen.
        if (mainActivity.mRcvList == null) {
            return;
        }
        BaseActivity activity = mainActivity.context;
        PopupInfo popupConfig = new PopupInfo();
        String title = AppUtils.getStringRes(R.string.ol);
        ConfirmPopupView singleConfirm = new ConfirmPopupView(activity, 0);
        String titleString = "";

        singleConfirm.title = titleString;
        singleConfirm.content = title;
        singleConfirm.hint = null;
        singleConfirm.cancelText = null;
        singleConfirm.confirmText = null;
        singleConfirm.cancelListener = null;
        // Only confirming ends the recording, passing the max time back to handleEndRecord.
        singleConfirm.confirmListener = new OnConfirmListener() {
            @Override
            public void onConfirm() {
                AudioRecordCallback.this.chatActivity.audioRecorder.handleEndRecord(true, maxTime);
            }
        };
        singleConfirm.isHideCancel = false;
        singleConfirm.popupInfo = popupConfig;
        singleConfirm.show();
    }

    @Override
    public void onRecordStart(File recordFile, RecordType recordType) {
        chatActivity.recording = true;
        // inputEnabled is false once the finger has lifted, so a start that arrives after release
        // opens neither the panel nor the timer.
        if (!chatActivity.inputEnabled) {
            return;
        }
        chatActivity.updateTimerTip(false);
        ChatActivity mainActivity = chatActivity;
        mainActivity.mFlRecContainer.setVisibility(View.VISIBLE);
        // Basing the chronometer on elapsedRealtime makes it count from zero at this start.
        mainActivity.mCmTimer.setBase(SystemClock.elapsedRealtime());
        mainActivity.mCmTimer.start();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        final ChatActivity mainActivity = chatActivity;
        IMMessage message = MessageBuilder.createAudioMessage(mainActivity.targetId, mainActivity.sessionType,
                audioFile, audioLength);
        final ChatActivity activity = chatActivity;
        // The server call with the audio marker comes before the NIM send; the message goes out
        // only when that reply succeeds with data.
        Flowable observable0 = activity.apiClient.sendMessage(activity.targetId, "##audio##", 0);
        Flowable observable = RequestWrapperH.wrapWithHandlerH(observable0);
        ExtensionSendSubscriber subscriber = new ExtensionSendSubscriber(activity, message);
        observable.subscribe(subscriber);
        activity.addSubscription(subscriber);
    }
}
