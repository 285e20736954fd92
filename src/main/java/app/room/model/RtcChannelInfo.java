/*
 * Holds a real-time channel's name and token together with its room ID.
 */
package app.room.model;

public class RtcChannelInfo {
    public String    channelName;
    public String    channelToken;
    public String    roomId;
}
