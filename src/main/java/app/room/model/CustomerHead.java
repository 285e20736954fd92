/*
 * Holds a customer's avatar data: ID, nickname, head image and decoration URLs, member type, a
 * removal flag, level and an expiry time kept as a long.
 */
package app.room.model;

public class CustomerHead {
    public String   customerId;
    public String   customerNick;
    public String    headDecorationUrl;
    public int customerMemberType;
    public boolean    removeMember;
    public UserLevel     customerLevel;
    public long    expireTime;
    public String   customerHeadUrl;
}
