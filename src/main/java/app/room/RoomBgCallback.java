/*
 * Handles the reply to a room background request. On code 0 it posts a TypeRequest of type 6 on
 * the app event bus so subscribers can react, and shows a fixed toast. Otherwise it toasts the
 * server's message. The popup argument is not stored.
 */
package app.room;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomBgPopView;

import app.billing2.EventBus;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.TypeRequest;
import app.util.ToastUtil;

public class RoomBgCallback extends BaseLoadingObserver<ApiResponse<String>> {


    public RoomBgCallback(RoomBgPopView bgView, Context context) {
        super(context);
    }

    @Override
    public void onNext(ApiResponse<String> resp) {
        if (resp.getCode() == 0) {
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(6));
            ToastUtil.showToast(R.string.u0);
        } else {
            ToastUtil.showToast(resp.getMessage());
        }
    }
}
