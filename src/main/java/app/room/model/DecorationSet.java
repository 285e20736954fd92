/*
 * Groups a user's decorations by slot. The getters each pull one address from a slot and return an
 * empty string instead of null when the slot or its decoration is missing. The fancy-id slot has
 * no getter here.
 */
package app.room.model;

public class DecorationSet {

    public DecorationItem streamer, cardFrame, chatBubble, headFrame, mounts, fancyId;

    public String getCardFrameUrl() {

        if (cardFrame != null) {
            if (cardFrame.decoration != null) {
                return cardFrame.decoration.decorationUrl;
            }
        }
        return "";

    }

    /**
     * Picks mirrorUrl when isMirror is true and decorationUrl otherwise. Either value may still be
     * null if the decoration does not carry it.
     */
    public String getStreamerUrl(boolean isMirror) {
        if (streamer != null) {
            if (streamer.decoration != null) {
                return isMirror ? streamer.decoration.mirrorUrl : streamer.decoration.decorationUrl;
            }
        }
        return "";
    }

    /**
     * Returns the decoration's icon rather than its main address, unlike the other getters.
     */
    public String getChatBubbleUrl() {
        if (chatBubble != null) {
            if (chatBubble.decoration != null) {
                return chatBubble.decoration.decorationIcon;
            }
        }
        return "";
    }

    public String getHeadFrameUrl() {
        if (headFrame != null) {
            if (headFrame.decoration != null) {
                return headFrame.decoration.decorationUrl;
            }
        }
        return "";
    }

    public String getMountsUrl() {
        if (mounts != null) {
            if (mounts.decoration != null) {
                return mounts.decoration.decorationUrl;
            }
        }
        return "";
    }

}
