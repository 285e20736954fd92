/*
 * Country row for a BaseRecyclerViewAdapterHelper multi-type list, where getItemType picks the row
 * layout.
 */
package app.room.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CountryEntry implements MultiItemEntity {
    public static final int TYPE_COUNTRY = 0;
    public static final int TYPE_TITLE = 1;

    public String countryCode;
    public String country;
    public String nationalFlagEmoji;

    /**
     * Defaults to 0, which is TYPE_COUNTRY, until setItemType changes it.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
