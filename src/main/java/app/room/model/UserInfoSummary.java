/*
 * Short user record held entirely as strings: id, name, photo, ranking, sex, birthday and coin.
 */
package app.room.model;

public class UserInfoSummary {
    public String customerId, nickName, photo, ranking, sex, birthday, coin;
}
