/*
 * Handles batches of roaming IM messages for ErrorLogger. Alert messages from sessions 10000,
 * 10001 and 10002 are either published on EventBus or held as the owner's pendingMessage,
 * depending on owner.notifyOnLogin.
 */
package app.billing2;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.room.model.ImNotification;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class RoamingMessageObserver implements Observer, Serializable {
    public final ErrorLogger owner;

    public RoamingMessageObserver(ErrorLogger errorLogger) {
        this.owner = errorLogger;
    }

    @Override // com.netease.nimlib.sdk.Observer
    public final void onEvent(Object obj) {
        ErrorLogger errorLogger = owner;
        List<IMMessage> list = (List) obj;
        Objects.requireNonNull(errorLogger);
        // Reverses the SDK's list in place, so the messages are walked in the opposite order to
        // the one they were delivered in.
        Collections.reverse(list);
        for (IMMessage iMMessage : list) {
            String sessionId = iMMessage.getSessionId();
            if ("10000".equals(sessionId) || "10001".equals(sessionId) || "10002".equals(sessionId)) {
                Map<String, Object> remoteExtension = iMMessage.getRemoteExtension();
                if (remoteExtension != null) {
                    // The flag is compared as text, so a Boolean true or the string "true" does
                    // not match while the integer 1 or the string "1" does; a missing key gives
                    // "null".
                    if ("1".equals(String.valueOf(remoteExtension.get("isAlert")))) {
                        if (errorLogger.notifyOnLogin) {
                            // Strict comparison: an alert with the same time as lastAlertTime is
                            // not published again. pendingMessage is dropped either way.
                            if (errorLogger.lastAlertTime < iMMessage.getTime()) {
                                errorLogger.lastAlertTime = iMMessage.getTime();
                                EventBus eventBus = EventBus.EventBusHolder.instance;
                                ImNotification imNotification = new ImNotification(iMMessage);
                                eventBus.subject.onNext(imNotification);
                            }
                            errorLogger.pendingMessage = null;
                        } else {
                            IMMessage iMMessage2 = errorLogger.pendingMessage;
                            if (iMMessage2 == null) {
                                errorLogger.pendingMessage = iMMessage;
                            } else if (iMMessage2.getTime() < iMMessage.getTime()) {
                                errorLogger.pendingMessage = iMMessage;
                            }
                        }
                    }
                    // Runs for each message from the three sessions that has any remote extension,
                    // alert or not, and deletes the 10000 P2P recent contact each time.
                    NIMClient.getService(MsgService.class).deleteRoamingRecentContact("10000", SessionTypeEnum.P2P);
                }
            }
        }
    }
}
