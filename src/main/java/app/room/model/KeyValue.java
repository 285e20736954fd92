/*
 * A plain string key and value pair; banners use a list of these as click parameters.
 */
package app.room.model;

public class KeyValue {
    public String key;
    public String value;
}
