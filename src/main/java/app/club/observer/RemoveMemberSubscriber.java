/*
 * On a successful request, broadcasts command type 20 with role type 3 for the listed contact,
 * sets its removeMember flag and redraws that adapter row. It is the counterpart of
 * AddMemberSubscriber, which sends role type 2 and clears the flag. Errors are left entirely to
 * BaseLoadingObserver, with no popup or toast here.
 */
package app.club.observer;

import com.lanredex.club.ui.room.RoomUserFragment;

import app.room.model.CustomerHead;
import app.network.api.BaseLoadingObserver;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

import java.util.HashMap;

public class RemoveMemberSubscriber extends BaseLoadingObserver<Object> {

    public final RoomUserFragment fragment;
    public final CustomerHead memberContact;
    public final int adapterPosition;

    public RemoveMemberSubscriber(RoomUserFragment fragment, CustomerHead contact, int position) {
        this.fragment = fragment;
        this.memberContact = contact;
        this.adapterPosition = position;
    }

    @Override
    public void onNext(Object s) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commandType", 20);
        map.put("roleType", 3);
        map.put("targetId", memberContact.customerId);
        MessageSender.sendMessage(1, 1, map, RoomRtcManager.Holder.instance, null);
        memberContact.removeMember = true;
        // adapterPosition was captured when the request was made; if the list changed meanwhile,
        // another row is redrawn.
        fragment.adapter.notifyItemChanged(adapterPosition);
    }
}
