/*
 * Holds one user's full profile as nested plain data: base info, gifts, top supporters, visitors,
 * decorations, medals, level, live state and room. Nothing in it computes values; each nested
 * class groups one section, and country data appears in three shapes (CountriesData, UserCountry,
 * SupporterCountry) with overlapping fields.
 */
package app.room.model;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetail {
    public List<GiftSupporter> giftBestSupportList; // 最佳守护
    public GiftInfo giftInfo; // 收送礼
    public List<GiftSender> headList; // 头像列表
    public VisitList visitList; // 最近来访
    /**
     * The three head counts are strings while dynamicCount is an int, so numeric use needs
     * parsing.
     */
    public String fanCount; // 粉丝数量(总人数)
    public String followCount; // 关注数量(总人数)
    public String visitCount; // 访客总人数
    public int dynamicCount; // 动态总数
    /**
     * Uses the same GiftSender shape as headList.
     */
    public List<GiftSender> mountsList;
    public Decoration headDecoration; // 头像框
    public MedalData customerMedalListVO;
    public Decoration prettyNumberVO;
    public UserBaseInfo baseInfo;
    public int relation; // 关注关系
    public String appChannelType; // 注册渠道
    public UserLevel customerLevelVO; // 用户等级信息
    /**
     * Sits beside isOnline; the two are separate booleans and nothing here ties them together.
     */
    public boolean onlineType; // 在线类型
    public boolean isOnline;
    public WatchInfo watchInfo;//看它信息
    public LiveInfo customerRoomLiveVO;
    public RoomInfo customerRoomVO;// 房间相关信息

    /**
     * Room section of the profile; it carries both a full CountriesData and a bare countryCode
     * string.
     */
    public static class RoomInfo {
        public String roomName;
        public String roomNo;
        public String coverUrl;
        public Decoration roomFancy;
        public CountriesData countriesData;
        public String countryCode;
    }

    /**
     * Live-room state shown on the profile, including whether entry needs a password.
     */
    public static class LiveInfo {
        public boolean isLive;
        public boolean isRoomMember;
        public boolean needPassword;
        public String roomNo;
        public int memberType;

    }

    /**
     * An amount plus a list of image strings for the watch section.
     */
    public static class WatchInfo {
        public int amount;
        public List<String> imageList;
    }

    /**
     * Core profile fields; fees and rates are ints while several on/off values are strings.
     */
    public static class UserBaseInfo {
        /**
         * Initialised so a newly built UserBaseInfo has an album with an empty, non-null image
         * list.
         */
        public AlbumInfo albumUrls = new AlbumInfo();//个人相册
        public ChatTheme chatTheme;//主题
        public String sexType; // 性别
        public int rateOfCall; // 通话服务费率
        public String thirdCustomerType; // 用户身份
        public int videoCollectFees; // 视聊费率
        public int voiceCollectFees; // 语聊提成
        public String videoOnOff; // 是否显示视聊
        public String voiceSwitchStatus; // 是否显示语聊
        public int privateStatus;//私密开关
        public boolean anchorType; // 主播类型
        public String age;//年龄
        public String nickName;//昵称
        public String headUrl;//头像
        public String headVideoUrl;//头像视频地址
        public String headVideoPreUrl;//头像视频封面
        public int headVideoSecond;
        public String voiceDescriptionUrl;//语音播报播报url
        public int voiceDescriptionSecond;
        public String callBusyStatus;
        public int receiveGiftPrivateStatus; // 接收礼物私密开关
        public UserCountry queryCountryDto;
        public int videoCount;
        public String currentCity;


        public static class AlbumInfo {
            public List<String> imgUrls = new ArrayList<>();
        }

        /**
         * The theme list sits one level down, under chatTheme.chatTheme.
         */
        public static class ChatTheme {
            public List<String> chatTheme;
        }

        /**
         * Same fields as CountryInfoDto, nested here for the base info.
         */
        public static class UserCountry {
            //中文名
            public String countryChineseName;
            //国家码
            public String countryCode;
            //国家名
            public String country;
            //英文名
            public String countryEnglishName;
            //国旗
            public String nationalFlagEmoji;

            public boolean notBlank;
        }
    }

    /**
     * Totals plus item lists; sendGift elements are typed Object, unlike receiveGifts.
     */
    public static class GiftInfo {
        public int receiveGiftCount; // 总收礼数
        public int sendGiftCount; // 总送礼数
        public List<GiftItem> receiveGifts; // 收到礼物信息
        public List<Object> sendGift;

        public static class GiftItem {
            public String imgUrl;
            public int num;
        }
    }

    public static class VisitList {
        public List<String> imgUrls;
    }

    /**
     * One top supporter entry, with its own country and language records.
     */
    public static class GiftSupporter {
        public int customerId;
        public int sex; // 用户性别
        public String nickName; // 昵称
        public String photo; // 用户头像
        public String coin; // 米币数
        public String activeTime; // 活跃时间
        public String city; // 城市信息
        public int age;
        public SupporterCountry queryCountryDto;
        public LanguageInfo languageDataDto;

        public static class SupporterCountry {
            //中文名
            public String countryChineseName;
            //国家码
            public String countryCode;
            //国家名
            public String country;
            //英文名
            public String countryEnglishName;
            //国旗
            public String nationalFlagEmoji;

            public boolean notBlank;
        }

        public static class LanguageInfo {
            //中文名
            public String languageChineseName;
            //语言码
            public String languageCode;
            //本地名
            public String languageNativeName;
        }
    }

    /**
     * Entry shape shared by headList and mountsList, with an expiry time and a decoration.
     */
    public static class GiftSender {
        public long expireTime;
        public String giftCustomerHeadUrl;
        public String giftCustomerId;
        public Decoration decorations;

    }
}
