package app.voice;

import app.room.model.ImMessage;

import java.util.HashMap;

public final class MessageSender {

    public static void sendMessage(int simpleMsgType, int paramType, HashMap extra, RoomRtcManager session, RoomRtcManager.IntCallback callback) {
        ImMessage message = new ImMessage(simpleMsgType, paramType, extra);
        session.sendImMessage(message, callback);
    }
}
