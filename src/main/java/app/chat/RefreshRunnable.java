/*
 * A Runnable that redraws every row of ChatActivity's message adapter when it runs. It does
 * nothing while the adapter is still null.
 */
package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;

/**
 * Redraws the chat's message list (after read receipts changed the read marker).
 */
public class RefreshRunnable implements Runnable {
    public final ChatActivity activity;

    public RefreshRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageAdapter != null) {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
