/*
 * Holds the number of people in the mic-connection request list.
 */
package app.room.model;

public class HostRequestStats {

    /**
     * 请求连麦列表人数
     */
    public int hostRequestNum;
}
