/*
 * Wraps a list of banner entries; the list is null until assigned.
 */
package app.room.model;

import java.util.List;

public class BannerList {
    public List<BannerItem> bannerItems;
}
