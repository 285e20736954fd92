/*
 * Wraps the list of CountryItem rows under countryPhoneCodeList.
 */
package app.room.model;

import java.util.List;

public class CountryPhoneList {
    public List<CountryItem> countryPhoneCodeList;
}
