/*
 * Handles the reply to saving a room description. Code 0 writes the new text into the room info
 * popup's notice view, posts TypeRequest(16) on the app event bus and closes the editor; any other
 * code shows the server message as a toast.
 */
package com.lanredex.club.dialog;

import app.billing2.EventBus;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.TypeRequest;

import app.util.ToastUtil;

public class RoomDesSaveCallback extends BaseLoadingObserver<ApiResponse> {
    public final RoomEditDesPopView popView;
    public final String description;

    public RoomDesSaveCallback(RoomEditDesPopView roomEditDesPopView, String description) {
        popView = roomEditDesPopView;
        this.description = description;
    }

    @Override
    public void onNext(ApiResponse result) {
        if (result.getCode() == 0) {
            // The listener is cast to RoomEditDesCallback to reach the popup it holds, so a
            // listener of another type would throw ClassCastException.
            if (popView.listener != null) {
                String description = this.description;
                ((RoomEditDesCallback) popView.listener).popView.noticeText.setText(description);
            }
            EventBus eventBus = EventBus.EventBusHolder.instance;
            eventBus.subject.onNext(new TypeRequest(16));
            popView.dismiss();
        } else {
            ToastUtil.showToast(result.getMessage() + "");
        }
    }
}
