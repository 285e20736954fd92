/*
 * Describes one decoration item: its image and icon addresses and their mirrored variants, its
 * type, sale and sort data, and fancy-id usage.
 */
package app.room.model;

public class Decoration {

    public String decorationUrl, decorationName, decorationId, decorationIcon, mirrorIcon, mirrorUrl;
    public int decorationType;
    public int saleType, sortId;
    public String fancyUsedCustomerId;
    public long fancyUsedExpireTime;


    public String getDecorationUrl(){
        return decorationUrl;
    }
}
