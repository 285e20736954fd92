/*
 * On a code 0 reply, refreshes the host apply list from page one. It then posts a TypeRequest of
 * type 8 on the app event bus subject so other subscribers can react. Replies with any other code
 * are ignored.
 */
package app.room;

import android.content.Context;

import com.lanredex.club.dialog.HostApplyPopView;

import app.billing2.EventBus;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.TypeRequest;

public class HostApplyCloseCallback extends BaseLoadingObserver<ApiResponse<String>> {

    public final HostApplyPopView hostView;

    public HostApplyCloseCallback(HostApplyPopView popView, Context context) {
        super(context);
        this.hostView = popView;
    }

    @Override
    public void onNext(ApiResponse<String> resp) {
        if (resp.getCode() == 0) {
            hostView.pageIndex = 1;
            hostView.loadApplyList();
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(8));
        }
    }
}
