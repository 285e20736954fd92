/*
 * Holds a content check result: image pass status, image check details, video process type,
 * session number and error message.
 */
package app.room.model;

public class PornCheckResult {

    public int                   imagePassStatus;
    public ImagePornCheck        imagePornCheckRes;
    public int                   videoPornProcessType;
    public String                sessionNo;
    public String                errorMsg;

    /**
     * A non-static inner class, so Java code needs an outer instance to create one.
     */
    public class ImagePornCheck {
        public int    label;
        public double rate;
        public int    suggestion;

        /**
         * Formats the label and score on separate labeled lines; suggestion is not included.
         */
        @Override
        public String toString() {
            return String.format("检测结果\n类型 :    %s\n分值 : %s", label, rate);
        }
    }


}
