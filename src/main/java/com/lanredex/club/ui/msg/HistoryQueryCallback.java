/*
 * Merges one page of chat history into ChatActivity's adapter for ChatActivity.MessageLoader,
 * using its reverse, firstPage and anchorMessage flags. On the first good page the anchor goes on
 * top, and firstPage is cleared so later pages skip that step.
 */
package com.lanredex.club.ui.msg;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;

public class HistoryQueryCallback extends RequestCallbackWrapper<List<IMMessage>> {

    public final ChatActivity.MessageLoader owner;

    public HistoryQueryCallback(ChatActivity.MessageLoader messageLoader) {
        owner = messageLoader;
    }

    @Override
    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
        if (null == owner.chatActivity.mRcvList) {
            return;
        }
        // Failures return before firstPage is cleared, so the next result is still treated as the
        // first page.
        if (code != 200 || exception != null || messages == null) {
            return;
        }

        if (owner.reverse) {
            Collections.reverse(messages);
        }

        // Taken before the anchor is inserted, so the anchor never counts toward the 20; for
        // example, 19 results plus the anchor still end fetching.
        final int messageSize = messages.size();

        if (owner.firstPage && owner.anchorMessage != null) {
            messages.add(0, owner.anchorMessage);
        }

        owner.chatActivity.messageAdapter.updateItems(messages, true, owner.firstPage);
        owner.chatActivity.updateReadReceipt(messages);

        // 不足一页时说明没有更早的消息
        if (messageSize < 20) {
            owner.chatActivity.messageAdapter.fetchMoreEnd(messages, true);
        } else {
            owner.chatActivity.messageAdapter.fetchMoreComplete(messages);
        }
        owner.firstPage = false;
    }

}
