/*
 * Builds a report against a customer or a room. The constructor stores the target id, reason type,
 * description and block choice, and wraps the image list in ReportImages.
 */
package app.room.model;

import java.util.ArrayList;
import java.util.List;

import app.room.model.ImageUploadInfo.ImageUrl;

public class ReportData {
    /**
     * The constructor does not set videoSessionId, so it stays an empty string.
     */
    public String accusationType = "", describes = "", videoSessionId = "", whetherBlack = "";
    public String accusationId;
    public ReportImages imgUrl;

    /**
     * Defaults to the customer target. The constructor always overwrites it with the value passed
     * in.
     */
    public int accusationTargetType = 1;
    public final static int TYPE_CUSTOMER = 1, TYPE_ROOM = 2;

    public ReportData(String target, String type, String content, String whetherBlack,
                      List<ImageUrl> imgUrls, int accusationTargetType) {
        accusationType = type;
        describes = content;
        if (accusationTargetType == TYPE_ROOM) {
            //roomNo
            this.accusationId = target;
        } else {
            //customerId
            this.accusationId = target;
        }
        this.accusationTargetType = accusationTargetType;
        this.whetherBlack = whetherBlack;
        imgUrl = new ReportImages(imgUrls);
    }

    /**
     * This is an inner, non-static class, so each instance is tied to a ReportData. The list
     * constructor keeps the given list, while the single-url constructor makes a new one-element
     * list.
     */
    public class ReportImages {

        public ReportImages(List<ImageUrl> urls) {
            this.urls = urls;
        }

        public ReportImages(ImageUrl url) {
            urls = new ArrayList<>();
            urls.add(url);
        }

        public List<ImageUrl> urls;
    }
}
