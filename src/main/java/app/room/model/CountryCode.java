/*
 * Wraps a single country phone code string, set once by the constructor.
 */
package app.room.model;

public class CountryCode {
    public String countryPhoneCode;

    public CountryCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }
}
