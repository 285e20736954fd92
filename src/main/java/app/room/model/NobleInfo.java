package app.room.model;

import java.util.List;

/**
 * Describes one noble tier: its ID and name, the features it grants, its price options and the
 * feature items shown to users. NobleFeature holds decoration IDs alongside the matching
 * Decoration objects, plus privilege values as strings. NoblePrice gives base and renewal prices
 * for a level. NobleFeatureItem gives a name, icon, text, popup URL and status for each feature.
 */
public class NobleInfo {
    public int        id;
    public String     nobleName;
    public NobleFeature          nobleFeature;
    public List<NoblePrice>             priceList;
    public List<NobleFeatureItem> nobleFeatureVO;

    /**
     * Privilege entries such as muteMic or onMic are strings here, while RoomPrivilege holds the
     * same names as ints, so convert before comparing the two.
     */
    public static class NobleFeature {
        public int decoratHeadId;
        public int decoratEffectId;
        public int decoratCardId;
        public int decoratMountsId;
        public int decoratChatId;
        public String effectNickname;
        public Decoration decoratHead;
        public Decoration decoratEffect;
        public Decoration decoratCard;
        public Decoration decoratMounts;
        public Decoration decoratChat;
        public String effectFancyId;
        public String muteMic;
        public String streamersEffect;
        public String downMic;
        public String roomBlack;
        public String broadcast;
        public String anonymousVisitor;
        public String anonymousRanking;
        public String onMic;
        public String privateMounts;
        public String gifHead;
        public String customerService;
        public int diamondAmount;
        public String medalIcon;
        public String medalSvga;
        public String nobleStickers;
    }

    /**
     * Prices and the renewal day are strings, so parse them before arithmetic or comparison.
     */
    public static class NoblePrice {
        public int noblePriceId;
        public int levelId;
        public String price;
        public String renewalPrice;
        public String renewalDay;
    }

    public static class NobleFeatureItem {
        public String featureName;
        public String featureIconUrl;
        public String desc;
        public String popUrl;
        public String featureStatus;
    }

}
