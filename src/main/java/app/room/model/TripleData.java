/*
 * Holds three ranking items, each created at construction, so none starts as null.
 */
package app.room.model;

public class TripleData {

    public RoomRankingItem firstData  = new RoomRankingItem();
    public RoomRankingItem secData    = new RoomRankingItem();
    public RoomRankingItem thirdData  = new RoomRankingItem();

}
