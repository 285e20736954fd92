/*
 * Holds startup settings that are read as one object: heartbeat values, external links, view
 * settings, a nested config object and lists of second offsets.
 */
package app.room.model;

import java.util.List;

public class AppInitData {
    public int checkLocationTime, goAudit;
    public int heartbeatOnline, heartbeatVideo;
    public String whatAppJumpUrl, telegramUrl, officialWebsiteUrl, guildUrl, loveId, guardId;
    public int middleTabViewType;
    public AppConfig appInitHttpItemVO;

    public List<Integer> callMsgPointSeconds, queryAnchorPointSeconds;
    public long remindsFirstRechargeInterval, imHistoricalPointInTime;

}
