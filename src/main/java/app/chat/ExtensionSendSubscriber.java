/*
 * Handles the server's reply to a chat send request for an already built NIM message. An error
 * code goes to handleSendError, while success attaches the returned trade extension to the message
 * and sends it through sendMessage2. Used for both audio and video messages.
 */
package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.room.model.ApiResponse;
import app.room.model.TapeChatInfo;
import app.network.api.BaseLoadingObserver;

public class ExtensionSendSubscriber extends BaseLoadingObserver {

    public final ChatActivity chatActivity;
    public final IMMessage message;

    public ExtensionSendSubscriber(ChatActivity chatActivity, IMMessage message) {
        super();
        this.chatActivity = chatActivity;
        this.message = message;
    }

    @Override
    public void onNext(Object object) {
        ApiResponse apiResponse = (ApiResponse) object;
        if (apiResponse.getCode() != 0) {
            ChatActivity.handleSendError(chatActivity, apiResponse.getCode(), apiResponse.getMessage());
        } else {
            TapeChatInfo data = (TapeChatInfo) apiResponse.getData();
            // A success with no data sends nothing.
            if (data != null) {

                message.setRemoteExtension(chatActivity.buildTradeExtension(data));
                chatActivity.sendMessage2(message);
            }
        }
    }
}
