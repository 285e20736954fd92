/*
 * Handles the result of accepting or rejecting one entry in a mic application list. On success it
 * removes that user from the popup's list, refreshes the adapter and reports the new count, then
 * sends a room command; isApply picks both the toast and the command type. Errors only show the
 * API's display message.
 */
package com.lanredex.club.dialog;

import com.lanredex.club.R;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.AuditInfo;
import app.room.model.MicRequest;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

import java.util.HashMap;

import util.ToastUtil;

public class HostApplyCallback extends BaseLoadingObserver<MicRequest> {
    public final HostApplyPopView view;
    public final AuditInfo user;
    public final boolean isApply;

    public HostApplyCallback(HostApplyPopView view, AuditInfo user, boolean isApply) {
        this.view = view;
        this.user = user;
        this.isApply = isApply;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtil.showToast(e.getDisplayMessage());
    }

    @Override
    public void onNext(MicRequest response) {
        HostApplyPopView view = this.view;
        view.applyList.remove(user);
        view.adapter.notifyDataSetChanged();
        if (isApply) {
            ToastUtil.showToast(R.string.ik);
        } else {
            ToastUtil.showToast(R.string.rx);
        }
        if (view.countListener != null) {
            view.countListener.onCountChanged(view.applyList.size());
        }
        HashMap<String, Object> params = new HashMap<>();
        // In host mode the command is 17 for an apply and 16 otherwise; outside host mode the
        // title is first refreshed with the remaining count and the command is 15 or 12. Either
        // way the command goes out only when the popup's roomNo equals the current RTC room, so
        // acting on another room's list changes only the local list.
        if (view.hostMode) {
            if (this.view.roomNo.equals(RoomRtcManager.currentRoomId)) {
                params.put("commandType", isApply ? 17 : 16);
                params.put("targetId", user.customerId);
                MessageSender.sendMessage(1, 1, params, RoomRtcManager.Holder.instance, null);
            }
        } else {
            if (view.applyList.size() == 0) {
                view.titleView.setText(R.string.iu);
            } else {
                view.titleView.setText(this.view.context.getString(R.string.ix, view.applyList.size() + ""));
            }
            if (this.view.roomNo.equals(RoomRtcManager.currentRoomId)) {
                params.put("commandType", isApply ? 15 : 12);
                params.put("targetId", user.customerId);
                MessageSender.sendMessage(1, 1, params, RoomRtcManager.Holder.instance, null);
            }
        }
    }
}
