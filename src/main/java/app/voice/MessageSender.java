/*
 * Builds an ImMessage from two type codes and an extra map, then sends it through the given
 * manager's sendImMessage.
 */
package app.voice;

import app.room.model.ImMessage;

import java.util.Map;

public final class MessageSender {

    public static void sendMessage(int simpleMsgType, int paramType, Map extra, RoomRtcManager session, RoomRtcManager.IntCallback callback) {
        ImMessage message = new ImMessage(simpleMsgType, paramType, extra);
        session.sendImMessage(message, callback);
    }
}
