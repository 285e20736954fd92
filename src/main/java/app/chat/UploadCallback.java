/*
 * Continues an image message's send after its picture upload. Only the first uploaded file is
 * looked at. On failure the message stays in the list, is marked failed, and a toast shows either
 * the check's own error text or a generic one. On success the placeholder message is taken out of
 * the list. Then a server request carrying "##image##" is sent, and its ExtensionSendSubscriber,
 * registered through activity.addSubscription, carries the send on with the same message.
 */
package app.chat;

import android.text.TextUtils;

import com.lanredex.club.R;
import com.lanredex.club.ui.msg.ChatActivity;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import app.callbacks.RequestWrapperH;
import app.room.model.OssUploadInfo;
import app.util.ToastUtil;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * The picture of an image message was uploaded (with its content check): the send goes on like a
 * voice message, a pre-send request with the "##image##" marker, then the IM message
 * (ExtensionSendSubscriber). A failed upload marks the message failed.
 */
public class UploadCallback implements Consumer<List<OssUploadInfo>> {
    public final ChatActivity activity;
    public final IMMessage message;
    public final String path;

    public UploadCallback(ChatActivity activity, IMMessage message, String path) {
        this.activity = activity;
        this.message = message;
        this.path = path;
    }

    @Override
    public void accept(List<OssUploadInfo> files) {
        // A null or empty list counts as no file, so it takes the failure path below.
        OssUploadInfo file = files == null || files.isEmpty() ? null : files.get(0);
        // An empty ossAbsPath is a failed upload; image pass status 2 is a picture the check refused.
        boolean uploaded = file != null && !TextUtils.isEmpty(file.ossAbsPath)
                && (file.checkInfo == null || file.checkInfo.imagePassStatus != 2);
        if (!uploaded) {
            // The status is set before the redraw so that the row shows the failed state.
            message.setStatus(MsgStatusEnum.fail);
            activity.messageAdapter.notifyDataSetChanged();
            if (file != null && file.checkInfo != null && !TextUtils.isEmpty(file.checkInfo.errorMsg)) {
                // The check's own message is preferred. The generic string is used when there is
                // no file, no check info, or an empty errorMsg.
                ToastUtil.showToast(file.checkInfo.errorMsg);
            } else {
                ToastUtil.showToast(R.string.chat_upload_failed);
            }
            return;
        }
        // the message shown while uploading gives way to the one the send adds to the list
        activity.messages.remove(message);
        activity.messageAdapter.notifyDataSetChanged();
        Flowable observable = RequestWrapperH.wrapWithHandlerH(activity.apiClient.sendMessage(activity.targetId, "##image##", 0));
        ExtensionSendSubscriber subscriber = new ExtensionSendSubscriber(activity, message);
        // The subscriber is attached first and then handed to the activity, which keeps the
        // subscription alongside its others.
        observable.subscribe(subscriber);
        activity.addSubscription(subscriber);
    }
}
