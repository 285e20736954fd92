/*
 * Country details with names in several languages, code, flag emoji and a notBlank flag.
 */
package app.room.model;

public class CountryInfoDto {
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
