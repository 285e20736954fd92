/*
 * List entry that holds either a customer or a room and reports which one it holds to a multi-type
 * list adapter through getItemType. Nested classes carry the customer's display data, language and
 * country.
 */
package app.room.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FriendOrRoomItem implements MultiItemEntity {

    public CustomerInfo customerInfoVo;
    public RoomListItem roomVO;
    private int itemType;
    public final static int TYPE_CUSTOMER = 1, TYPE_ROOM = 2;

    /**
     * Recomputes the type on each call. A room wins when both are set. When neither is set, the
     * last computed value is returned, and that value starts at zero.
     */
    @Override
    public int getItemType() {
        if (customerInfoVo != null) {
            itemType = TYPE_CUSTOMER;
        }
        if (roomVO != null) {
            itemType = TYPE_ROOM;
        }
        return itemType;
    }


    public static class CustomerInfo {

        public String nickName, photo, customerId;
        public Decoration fancyId;
        public String customerSexType;
        public LanguageInfo languageDataDto;
        public boolean attention;
        public int customerRelationType;
        public CountryInfo queryCountryDto;


        public static class LanguageInfo {
            public String languageChineseName, languageCode, languageNativeName;
        }

        public static class CountryInfo {
            public String country, countryChineseName, countryCode, countryEnglishName, nationalFlagEmoji;
            public boolean notBlank;

        }
    }
}
