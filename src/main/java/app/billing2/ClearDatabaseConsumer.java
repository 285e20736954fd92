/*
 * Rx consumer run when ErrorLogger's post-login timer fires; each call clears the IM SDK's local
 * message database through MsgService.clearMsgDatabase(true).
 */
package app.billing2;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;

import io.reactivex.functions.Consumer;

public class ClearDatabaseConsumer implements Consumer {
    public ClearDatabaseConsumer(RequestCallback callback) {
    }

    @Override
    public void accept(Object obj) {
        Long l = (Long) obj;
        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
    }
}
