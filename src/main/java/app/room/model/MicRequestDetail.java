/*
 * Like a mic request, but with integer IDs and a mic ID, and with a status text beside the status
 * code.
 */
package app.room.model;

public class MicRequestDetail {
    public int     id;
    public int     micId;
    public int     requestType;
    public boolean requested;
    public int     statusEnum;
    public String  statusEnumText;
}
