/*
 * Describes a gift effect message. It holds the triggering user and the receiving user, each with
 * a photo and text, plus room and gift details. The ten-argument constructor fills every field,
 * while the four-argument one fills only the animation URL and the triggering user's photo,
 * content and ID.
 */
package app.room.model;

public class GiftMessage {
    public String     svgaUrl;
    /**
     * 触发用户头像
     */
    public String     photo1;

    /**
     * 触发用户昵称 及文字
     */
    public CharSequence content;

    /**
     * 触发用户ID
     */
    public String customerId;

    /**
     * 被触发用户头像
     */
    public String     photo2;

    /**
     * 被触发用户昵称 及文字
     */
    public String content2;

    public String roomId;
    public String giftUrl;
    public int giftSize;
    public String roomName;

    /**
     * content is a CharSequence, so styled text can be passed in, while content2 is a plain
     * String.
     */
    public GiftMessage(String svgaUrl, String photo1,
            CharSequence content, String customerId, String photo2, String content2,
            String roomId, String giftUrl, int giftSize, String roomName) {
        this.svgaUrl = svgaUrl;
        this.photo1 = photo1;
        this.content = content;
        this.customerId = customerId;
        this.photo2 = photo2;
        this.content2 = content2;
        this.roomId = roomId;
        this.giftUrl = giftUrl;
        this.giftSize = giftSize;
        this.roomName = roomName;
    }

    /**
     * Short form: photo2, content2, roomId, giftUrl and roomName stay null and giftSize stays 0,
     * so readers must treat these as absent.
     */
    public GiftMessage(String svgaUrl, String photo1,
            CharSequence content, String customerId) {
        this.svgaUrl = svgaUrl;
        this.photo1 = photo1;
        this.content = content;
        this.customerId = customerId;
    }
}
