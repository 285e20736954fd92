/*
 * Merges one page of older notices into NoticeActivity's list. Each returned message is checked
 * against activity.messages with isTheSame, and only those not yet in the list are kept. The kept
 * ones are prepended in the server's order, and the adapter is told of exactly that inserted
 * range.
 */
package app.chat;

import com.lanredex.club.ui.msg.NoticeActivity;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Older notices pulled from the server (NoticeActivity.loadHistory): those not yet shown go in front
 * of the list; a full page of 100 means more may follow.
 */
public class PullHistoryCallback extends RequestCallbackWrapper<List<IMMessage>> {
    public final NoticeActivity activity;

    public PullHistoryCallback(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, List<IMMessage> result, Throwable exception) {
        // A null page, or a list view that is gone, leaves everything untouched, hasMore included.
        if (result == null || activity.mRcvList == null) {
            return;
        }
        List<IMMessage> older = new ArrayList<>();
        for (IMMessage message : result) {
            boolean shown = false;
            for (IMMessage m : activity.messages) {
                if (m.isTheSame(message)) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                older.add(message);
            }
        }
        // This counts the whole page, duplicates too. For example, a page of 100 messages that are
        // all already shown still sets hasMore to true, although nothing is inserted.
        activity.hasMore = result.size() == 100;
        // Inserting at index 0 and notifying the range (0, older.size()) must match. An empty
        // older list notifies zero items.
        activity.messages.addAll(0, older);
        activity.adapter.notifyItemRangeInserted(0, older.size());
    }
}
