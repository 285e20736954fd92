// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.constant;

/** What a message carries. */
public enum MsgTypeEnum {
    /**
     * Lacks the SDK's location and file types.
     */
    undef(-1),
    text(0),
    image(1),
    audio(2),
    video(3),
    notification(5),
    tip(10),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
