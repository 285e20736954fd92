/*
 * Refreshes one message row when run, converting a message index to an adapter position.
 */
package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;
import app.adapter.MessageAdapter;

public class NotifyItemRunnable implements Runnable {

    public final ChatActivity chatActivity;
    public final int position;

    public NotifyItemRunnable(ChatActivity chatActivity, int position) {
        this.chatActivity = chatActivity;
        this.position = position;
    }

    @Override
    public void run() {
        // A negative index means there is no row to refresh; otherwise header rows are skipped,
        // e.g. 2 headers and index 3 notify item 5.
        if (position >= 0) {
            MessageAdapter adapter = chatActivity.messageAdapter;
            adapter.notifyItemChanged(adapter.getHeaderCount() + position);
        }
    }
}
