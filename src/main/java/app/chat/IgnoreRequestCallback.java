/*
 * A NIM RequestCallback that drops success, failure codes and exceptions alike; the activity
 * passed in is not kept.
 */
package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;
import com.netease.nimlib.sdk.RequestCallback;

public class IgnoreRequestCallback implements RequestCallback<Void> {

    public IgnoreRequestCallback(ChatActivity chatActivity) {
    }

    @Override
    public void onSuccess(Void aVoid) {

    }

    @Override
    public void onFailed(int i) {

    }

    @Override
    public void onException(Throwable throwable) {

    }
}
