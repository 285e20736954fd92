/*
 * Feedback form body: type, content, contact and image URLs.
 */
package app.room.model;

import java.util.List;

public class FeedbackRequest {
    /**
     * Created up front, so image URLs can be set without a null check on the wrapper; its inner
     * list still starts as null.
     */
    public ImageUrlList imgUrl = new ImageUrlList();
    public String       feedbackType;
    public String       content;
    public String       contact;


    public static class ImageUrlList {
        public List<String> imgUrls;
    }
}
