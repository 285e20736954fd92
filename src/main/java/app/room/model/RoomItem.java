/*
 * Describes one room entry with an ID, an image URL and an SVGA URL.
 */
package app.room.model;

public class RoomItem {
    public int    id;
    public String url;
    public String svgaUrl;
}
