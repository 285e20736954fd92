/*
 * Fills the share popup's contact list from a recent-contacts query result. Nothing happens if the
 * popup's list view is gone or the popup is not showing. Otherwise the list is cleared. With code
 * 200 and a non-null result, it is refilled, sorted by RoomSharePopView.RECENT_ORDER and filtered
 * before the adapter redraws.
 */
package app.room;

import com.lanredex.club.dialog.RoomSharePopView;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.billing2.ErrorLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RecentContactsCallback extends RequestCallbackWrapper {
    public final RoomSharePopView sharePopView;

    public RecentContactsCallback(RoomSharePopView sharePopView) {
        this.sharePopView = sharePopView;
    }


    @Override
    public void onResult(int i, Object o, Throwable throwable) {
        List<RecentContact> recents = (List<RecentContact>) o;
        // Checked before clearing, so a closed popup keeps its old contents.
        if (sharePopView.recyclerView == null || !sharePopView.isShow()) {
            return;
        }
        sharePopView.contacts.clear();
        if (i == 200 && recents != null) {
            sharePopView.contacts.addAll(recents);
            ArrayList contacts = sharePopView.contacts;
            if (contacts != null && contacts.size() != 0) {
                Collections.sort(contacts, RoomSharePopView.RECENT_ORDER);
            }
            // Iterator.remove is used because removing through the list during a for-each loop
            // would throw ConcurrentModificationException.
            Iterator<RecentContact> it = sharePopView.contacts.iterator();
            while (it.hasNext()) {
                RecentContact next = it.next();
                String uid = next.getContactId();
                // Reserved contact ids are dropped unless directChat is set
                if (!sharePopView.directChat) {
                    if ("10000".equals(uid) || "10001".equals(uid) || "10002".equals(uid)) {
                        it.remove();
                    }
                }
            }
            sharePopView.adapter.notifyDataSetChanged();
        } else {
            if (i != 200) {
                ErrorLogger.ErrorReporter.instance.report();
            }
            sharePopView.adapter.notifyDataSetChanged();
            return;
        }
    }
}
