/*
 * Reacts to the outcome of a request about one listed room user. On success it shows a toast,
 * broadcasts command type 20 with role type 2 for that user through MessageSender, clears the
 * entry's removeMember flag and redraws that row. On failure it shows the error's display message
 * in a confirm popup, after the base handling.
 */
package app.club.observer;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.RoomUserFragment;

import app.room.PopupFactory;
import app.room.model.ApiException;
import app.room.model.CustomerHead;
import app.network.api.BaseLoadingObserver;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.util.ToastUtil;

import java.util.HashMap;

public class AddMemberSubscriber extends BaseLoadingObserver<Object> {

    public final RoomUserFragment fragment;
    public final CustomerHead memberContact;
    public final int adapterPosition;

    public AddMemberSubscriber(RoomUserFragment fragment, CustomerHead contact, int position) {
        this.fragment = fragment;
        this.memberContact = contact;
        this.adapterPosition = position;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        PopupFactory.showSimpleConfirm(fragment.getContext(), e.getDisplayMessage());
    }

    @Override
    public void onNext(Object s) {
        ToastUtil.showToast(R.string.u0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("commandType", 20);
        map.put("roleType", 2);
        map.put("targetId", memberContact.customerId);
        MessageSender.sendMessage(1, 1, map, RoomRtcManager.Holder.instance, null);
        // The flag is changed before notifyItemChanged so the rebound row shows the new state.
        // adapterPosition is the row captured when the request was made, so it must still point at
        // this contact.
        memberContact.removeMember = false;
        fragment.adapter.notifyItemChanged(adapterPosition);

    }
}
