/*
 * Groups country entries into a hot list and a full list.
 */
package app.room.model;

import java.util.List;

public class RoomGroupData {

    public List<CountryEntry> hot;
    public List<CountryEntry> all;

}
