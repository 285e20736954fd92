/*
 * Lists a customer's medals. Each has a type, an icon, an svga asset and a name given per language
 * as entries of locale, name and description.
 */
package app.room.model;

import java.util.List;

public class MedalData {

    public List<MedalItem> customerMedalVOList;

    public static class MedalItem {
        public MedalName medalName;
        public int medalType;
        public String medalTypeText, medalIcon, medalSvga;
    }

    public static class MedalName {
        public List<MedalNameLocale> i18Name;
    }

    public static class MedalNameLocale {
        public String lan, name, desc;
    }

}
