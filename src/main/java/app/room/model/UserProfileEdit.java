/*
 * Carries the editable profile: media addresses, name, birthday, city, country, album, voice
 * intro, chat themes, and an edit flag with a message for each section. The nested wrappers hold
 * the album and theme lists. CountryItem serves as either a country row or a section title in a
 * multi-type list.
 */
package app.room.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class UserProfileEdit {


    public String headUrl, headVideoPreUrl, nickName, headVideoUrl, sexType, birthday, birthdayStr, city;
    public CountryItem queryCountryDto = new CountryItem();
    public AlbumUrls albumUrls;
    public String voiceDescriptionUrl, chinaHeadUrl;
    public String editVoiceInfoMsg, editVideoInfoMsg, editCustomerInfoMsg;
    public boolean editVideoInfo, editVoiceInfo, editCustomerInfo;
    public int headVideoSecond, voiceDescriptionSecond;
    public ChatThemeList chatThemeList;


    public static class AlbumUrls {
        public List<Object> imgUrls = new ArrayList<>();

        /**
         * Replaces the default empty list with the one passed in, which may be null.
         */
        public AlbumUrls(List<Object> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }

    public static class ChatThemeList {
        public List<String> chatTheme;

        public ChatThemeList(List<String> chatTheme) {
            this.chatTheme = chatTheme;
        }
    }

    public static class CountryItem implements MultiItemEntity {

        public String country, countryCode,
                nationalFlagEmoji;


        public final static int TYPE_COUNTRY = 0, TYPE_TITLE = 1;


        private int itemType;

        /**
         * Returns only what setItemType stored, which defaults to TYPE_COUNTRY.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
