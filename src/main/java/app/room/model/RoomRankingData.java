/*
 * Holds the charm, wealth and honor-room ranking lists in one object.
 */
package app.room.model;

import java.util.List;

public class RoomRankingData {

    public List<RoomRankingItem> charmVOList, wealthVOList, honorRoomVOList;
}
