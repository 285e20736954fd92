/*
 * Describes an uploaded image as a URL-plus-MD5 pair with an optional session number.
 */
package app.room.model;

public class ImageUploadInfo {
    private ImageUrl imgUrl;
    private String   sessionNo;

    public ImageUploadInfo(String sessionNo, String imgUrl, String md5) {
        this.imgUrl = new ImageUrl(imgUrl, md5);
        this.sessionNo = sessionNo;
    }

    /**
     * In this form sessionNo stays null.
     */
    public ImageUploadInfo(String imgUrl, String md5) {
        this.imgUrl = new ImageUrl(imgUrl, md5);
    }

    public static class ImageUrl {
        public String url;

        /**
         * This form keeps the field initializer, so md5 is an empty string, not null.
         */
        public ImageUrl(String url) {
            this.url = url;
        }

        /**
         * The md5 argument replaces the empty-string default, even when it is null.
         */
        public ImageUrl(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }

        public String md5 = "";
    }

}
