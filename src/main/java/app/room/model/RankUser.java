/*
 * Ranked user reduced to an id and a head image URL.
 */
package app.room.model;

public class RankUser {

    public int customerId;

    public String headUrl;

}
