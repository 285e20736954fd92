/*
 * Describes one mic request by ID, requesting customer, type, a requested flag and a status code.
 */
package app.room.model;

public class MicRequest {
    public String id;
    public String reqCustomerId;
    public int requestType;
    public boolean requested;
    public int statusEnum;
}
