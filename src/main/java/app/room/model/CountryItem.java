/*
 * Row in a multi-type adapter list carrying a country and its phone code.
 */
package app.room.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CountryItem implements MultiItemEntity {
    public String countryPhoneCode;
    public String country;
    /**
     * Starts at 0, and only setItemType changes it.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
