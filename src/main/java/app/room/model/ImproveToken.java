/*
 * Holds a customer ID, a token and an isImprove flag kept as a string.
 */
package app.room.model;

public class ImproveToken {
    public String  customerId;
    public String  token;
    public String  isImprove;
}
