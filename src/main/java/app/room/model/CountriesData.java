/*
 * Plain data holder for a country: flag, names in several languages, phone codes and country code.
 */
package app.room.model;

import java.util.List;

public class CountriesData {
    public String nationalFlag;
    public String countryChineseName;
    public String countryEnglishName;
    public String phoneCode;
    public List<String> phoneCodeList;
    public String countryCode;
    public String countryNativeName;
}
