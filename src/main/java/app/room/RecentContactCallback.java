/*
 * After an operation on one recent contact completes, re-reads that P2P contact from the message
 * service. It swaps the fresh contact into the share popup's list at the same position and redraws
 * only that row. This runs whatever result code arrives.
 */
package app.room;

import com.lanredex.club.dialog.RoomSharePopView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactCallback extends RequestCallbackWrapper {

    public final RoomSharePopView sharePopView;
    public final RecentContact contact;
    public final int position;

    public RecentContactCallback(RoomSharePopView sharePopView, RecentContact contact, int position) {
        this.sharePopView = sharePopView;
        this.contact = contact;
        this.position = position;
    }


    @Override
    public void onResult(int i, Object o, Throwable throwable) {
        Void e = (Void) o;
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(contact.getContactId(), SessionTypeEnum.P2P);
        // Removing and then adding at the same index keeps the list's size and order. position
        // must still be in range, or remove throws.
        sharePopView.contacts.remove(position);
        sharePopView.contacts.add(position, recentContact);
        sharePopView.adapter.notifyItemChanged(position);
    }
}
