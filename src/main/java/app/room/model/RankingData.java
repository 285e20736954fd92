/*
 * Groups ranking results: wealth, charm and room contribution entries for users, a room entry, and
 * a list of room ranking items.
 */
package app.room.model;

import java.util.List;

public class RankingData {

    public WealthRank wealthVO;
    public CharmRank charmVO;
    public ContributionRank roomContributionVO;
    public RoomRank roomVO;
    public List<RoomRankingItem> rankingList;

    /**
     * Values here are strings, not numbers.
     */
    public static class RoomRank {
        public String roomReceivedGiftValue;
        public String roomName;
        public String no;
        public String roomNo;
        public String coverUrl;
    }


    /**
     * Wealth and charm entries share a shape: value, level, head decoration image and SVGA URLs,
     * and a common user summary.
     */
    public static class WealthRank {
        public String wealthValue;
        public UserLevel customerLevelVO;
        public String no;
        public String headDecorationUrl;
        public String headDecorationSvga;
        public UserInfoSummary rankingCommonDTO;
    }

    public static class CharmRank {
        public String charmValue;
        public String no;
        public UserLevel customerLevelVO;
        public String headDecorationUrl;
        public String headDecorationSvga;
        public UserInfoSummary rankingCommonDTO;
    }

    /**
     * Like the two above but without head decoration URLs.
     */
    public static class ContributionRank {
        public String contributionValue;
        public String no;
        public UserInfoSummary rankingCommonDTO;
        public UserLevel customerLevelVO;
    }


}
