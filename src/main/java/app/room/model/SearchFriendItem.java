/*
 * One user from a friend search, with profile fields, activity, video and call status, and a
 * third-party customer type with its text.
 */
package app.room.model;

public class SearchFriendItem {
    public String age;
    public String sex;
    public String customerId;
    public String photo;
    public String nickName;
    public String activeTime;
    public String currentCity;
    public int videoOnOff;
    public boolean showStatus, callStatus;

    public int thirdCustomerType;
    public String thirdCustomerTypeText;

}
