/*
 * Describes one banner entry: its image, text and sort order, and its click target given as a jump
 * URL, a local class name, an event type and key-value parameters.
 */
package app.room.model;

import java.util.List;

public class BannerItem {
    public String         desc;
    public String         imageUrl;
    public int            sortId;
    public String         localClass;
    public String         jumpUrl;
    public String         clickEventType;
    public List<KeyValue> localParams;
}
