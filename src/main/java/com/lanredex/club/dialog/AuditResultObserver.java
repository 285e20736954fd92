/*
 * On success, onNext picks the command from hostMode and approved and sends it with the
 * applicant's customerId and auditRequestId. It then updates the host's list and count and posts
 * TypeRequest 8 on the app EventBus. On failure, the server's display message is toasted after the
 * base handling, and the list stays as it was.
 */
package com.lanredex.club.dialog;

import java.util.HashMap;

import app.network.api.BaseLoadingObserver;
import app.room.model.AuditInfo;
import app.room.model.ApiException;
import app.room.model.TypeRequest;
import app.billing2.EventBus;
import app.util.ToastUtil;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

/**
 * The host's answer to one mic application went through. The applicant is told with command 15
 * (approved: their client takes the mic it asked for) or 12 (refused: their pending request is
 * dropped), for a membership application (hostMode) with 17 (approved) or 16 (refused); the
 * application leaves the list, the count is passed on and the room is told the applications
 * changed (TypeRequest 8).
 */
public class AuditResultObserver extends BaseLoadingObserver<Object> {
    public final HostApplyPopView view;
    public final AuditInfo auditInfo;
    public final boolean approved;

    public AuditResultObserver(HostApplyPopView view, AuditInfo auditInfo, boolean approved) {
        this.view = view;
        this.auditInfo = auditInfo;
        this.approved = approved;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtil.showToast(e.getDisplayMessage());
    }

    @Override
    public void onNext(Object result) {
        HashMap<String, Object> map = new HashMap<>();
        // Example: a refused mic application (hostMode false) sends 12; an approved membership
        // application sends 17.
        map.put("commandType", view.hostMode ? (approved ? 17 : 16) : (approved ? 15 : 12));
        map.put("targetId", auditInfo.customerId);
        map.put("auditRequestId", auditInfo.auditRequestId);
        MessageSender.sendMessage(1, 1, map, RoomRtcManager.Holder.instance, null);
        // List.remove(Object) drops the first entry equal to auditInfo; if none matches, the list
        // and count stay the same.
        view.applyList.remove(auditInfo);
        view.adapter.notifyDataSetChanged();
        if (view.countListener != null) {
            // The count is taken after the removal: 3 pending become 2.
            view.countListener.onCountChanged(view.applyList.size());
        }
        EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(8));
    }
}
