/*
 * Pairs a country name with its phone code string.
 */
package app.room.model;

public class CountryPhone {
    public String country;
    public String countryPhoneCode;
}
