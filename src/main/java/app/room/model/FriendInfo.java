/*
 * Holds one friend's profile, sort and relation fields. The level starts non-null, with default
 * values.
 */
package app.room.model;

public class FriendInfo {

    public String nickName, headUrl, customerId, age, sexType, birthdayStr;
    public String headDecorationUrl;
    public int topStatus, sortId, relationType;
    public String birthday;
    public UserLevel customerLevel = new UserLevel();

}
