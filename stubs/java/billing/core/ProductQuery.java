// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import java.util.List;

/** The products a details query asks for (what QueryProductDetailsParams carries). */
public class ProductQuery {
    public List<? extends Item> products;

    /** One product: its id and type ("inapp", "subs"). */
    public static class Item {
        public String productId;
        public String productType;
    }
}
