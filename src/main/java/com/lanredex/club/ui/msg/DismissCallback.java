/*
 * Closes the ChatActivity when the user confirms the popup it is attached to.
 */
package com.lanredex.club.ui.msg;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The peer has blocked me: after the notice, the chat closes.
 */
public class DismissCallback implements OnConfirmListener {
    public final ChatActivity activity;

    public DismissCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
