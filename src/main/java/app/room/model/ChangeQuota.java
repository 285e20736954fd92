/*
 * Counts how many more times the country, the birthday and the nickname may each be changed.
 */
package app.room.model;

public class ChangeQuota {
    public int countryChangeRemaining, birthdayChangeRemaining, nicknameChangeRemaining;
}
