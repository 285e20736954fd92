/*
 * Online customers in a room plus the online count.
 */
package app.room.model;

import java.util.List;

public class RoomOnlineInfo {
    public List<CustomerInfo> roomOnlineCustomerVOList;
    public int onlineCount;
}
