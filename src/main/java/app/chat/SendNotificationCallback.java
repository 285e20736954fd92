/*
 * Logs, under the tag "Chat", how the log request sent to activity.targetId ended: success, a
 * failure code, or an exception. Nothing else is changed, so the user sees no result.
 */
package app.chat;

import android.util.Log;

import com.lanredex.club.ui.msg.ChatActivity;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Outcome of the log request sent to the peer (a custom notification, see ChatActivity's title
 * long press); written to the log.
 */
public class SendNotificationCallback implements RequestCallback<Void> {
    public final ChatActivity activity;

    public SendNotificationCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        Log.i("Chat", "log request sent to " + activity.targetId);
    }

    @Override
    public void onFailed(int code) {
        Log.w("Chat", "log request to " + activity.targetId + " failed: " + code);
    }

    /**
     * An exception is logged with its stack trace, apart from the code-only failure path above.
     */
    @Override
    public void onException(Throwable exception) {
        Log.w("Chat", "log request to " + activity.targetId + " failed", exception);
    }
}
