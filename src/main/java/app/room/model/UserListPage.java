/*
 * One page of user list items with total page count, total coin count, overall count, and the last
 * refresh time as a raw string and a display string. Each item carries profile data plus nested
 * language and country details.
 */
package app.room.model;

import java.util.ArrayList;
import java.util.List;

public class UserListPage {

    /**
     * Starts as an empty ArrayList rather than null.
     */
    public List<UserListItem> list = new ArrayList<>();
    public int                totalPage;
    public int                totalCoin;
    public int                allCount;

    public static class UserListItem {
        public String    customerId;
        public String    nickName;
        public String    photo;
        public LanguageDto languageDataDto;
        public CountryDto queryCountryDto;
        public String    activeTime;
        public int       age;
        public String    city;
        public int       coin;

        /**
         * sex is an int here, while CustomerInfoDto.CustomerViewDto stores sex as a string.
         */
        public int sex;

        public static class LanguageDto {
            public String languageCode;
            public String languageNativeName;
            public String languageChineseName;
        }

        public static class CountryDto {
            public String countryCode;
            public String country;
            public String countryChineseName;
            public String countryEnglishName;
            public String nationalFlagEmoji;
            public boolean notBlank;
        }
    }

    public String lastRefreshTime;
    public String lastRefreshTimeStr;

}
