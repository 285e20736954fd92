package app.room.model;

import java.util.List;

/**
 * Editable profile fields.
 */
public class UserProfileDto {
    // 用户昵称 nickName
    public String  nickName;

    // 城市 city
    public String  city;

    /**
     * 性別 sexType
     */
    public String  sexType;

    /**
     * 頭像url headUrl
     */
    public String  headUrl;

    /**
     * 生日 birthday
     */
    public String  birthday;

    /**
     * 國家代碼 countryCode
     */
    public String  countryCode;


    /**
     * 相冊 photoUrls
     */
    public UserProfileEdit.AlbumUrls photoUrls;

    /**
     * 常見主題字符列表
     */
    public ChatThemeList chatThemeList;

    /**
     * 常见主题列表
     */
    public static class ChatThemeList{
        /**
         * Theme strings.
         */
        public List<String> chatTheme;
    }
}
