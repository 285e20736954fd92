/*
 * Handles the server reply for a sticker send started from ChatActivity.EmojiListener. Code 0
 * sends the sticker as a custom message, with a trade extension built from the reply data. Any
 * other code goes to ChatActivity.handleSendError along with the server message.
 */
package com.lanredex.club.ui.msg;

import com.lanredex.club.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.network.api.BaseLoadingObserver;
import model.ApiResponse;
import app.room.model.TapeChatInfo;

import java.util.Map;

import attachment.StickerAttachment;

public class SendCustomMessageObserver extends BaseLoadingObserver {

    public final ChatActivity.EmojiListener owner;
    public final String customType;
    public final String customData;

    public SendCustomMessageObserver(ChatActivity.EmojiListener owner, String customType, String customData) {
        this.owner = owner;
        this.customType = customType;
        this.customData = customData;
    }

    @Override
    public void onNext(Object o) {
        ApiResponse apiResponse = (ApiResponse) o;
        final int code = apiResponse.getCode();
        if (code == 0) {
            TapeChatInfo modelInfo = (TapeChatInfo) apiResponse.getData();
            // Stays null when the reply carries no data, so the message is then sent without a
            // remote extension.
            Map<String, Object> trade = null;
            if (null != modelInfo) {
                trade = owner.chatActivity.buildTradeExtension(modelInfo);
            }

            StickerAttachment attachment = new StickerAttachment(customType, customData);
            // The string resource becomes the message's plain-text content, alongside the sticker
            // attachment built from customType and customData.
            IMMessage customMessage = MessageBuilder.createCustomMessage(owner.chatActivity.targetId,
                    owner.chatActivity.sessionType, owner.chatActivity.getString(R.string.mz), attachment);
            customMessage.setRemoteExtension(trade);
            owner.chatActivity.sendMessage2(customMessage);
        } else {
            ChatActivity.handleSendError(owner.chatActivity, code, apiResponse.getMessage());
        }
    }

}
