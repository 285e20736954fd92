/*
 * Holds one page of the decoration shop: the paging counts, plus items that each pair a decoration
 * with its price and renewal options.
 */
package app.room.model;

import java.util.ArrayList;
import java.util.List;

public class DecorationShopData {

    public int pageSize;
    public int totalPage, totalCount;
    /**
     * Starts as an empty list, so reading it before it is filled gives no items instead of null.
     */
    public List<DecorationShopItem> list = new ArrayList<>();


    public static class DecorationShopItem {
        public Decoration decoration;
        public List<DecorationShopEntry> shopList;


        public static class DecorationShopEntry {
            public String decorationShopId, price, decorationId, renewalTime;
            public boolean isChecked;

            /**
             * Only the price and renewal time are set here. The ids stay null and isChecked stays
             * false.
             */
            public DecorationShopEntry(String price, String renewalTime) {
                this.price = price;
                this.renewalTime = renewalTime;
            }
        }
    }

}
