/*
 * A ranking type code with its list of ranked users.
 */
package app.room.model;

import java.util.List;

public class RankingInfo {
    public int rankingType;
    public List<RankUser> rankingList;
}
