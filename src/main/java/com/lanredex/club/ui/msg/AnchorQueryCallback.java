/*
 * Converts the IM SDK's single result call for the anchor query into the loader's onException,
 * onSuccess or onFailed. This lets the anchor page follow the same path as other pages.
 */
package com.lanredex.club.ui.msg;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The first page after the anchor message (anchor mode): handed to the loader's query callback
 * like every other page.
 */
public class AnchorQueryCallback extends RequestCallbackWrapper<List<IMMessage>> {
    public final ChatActivity.MessageLoader loader;

    public AnchorQueryCallback(ChatActivity.MessageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(int code, List<IMMessage> result, Throwable exception) {
        // An exception wins over any code. Only code 200 counts as success, and every other code
        // goes to onFailed unchanged.
        if (exception != null) {
            loader.queryCallback.onException(exception);
        } else if (code == 200) {
            loader.queryCallback.onSuccess(result);
        } else {
            loader.queryCallback.onFailed(code);
        }
    }
}
