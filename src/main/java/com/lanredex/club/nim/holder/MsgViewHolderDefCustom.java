/*
 * Renders a message as a text bubble whose displayed text is always the same fixed placeholder,
 * whatever attachment the message carries.
 */
package com.lanredex.club.nim.holder;

import adapter.AppState;

/**
 * 默认自定义消息布局
 */
public class MsgViewHolderDefCustom extends MsgViewHolderText {

    public MsgViewHolderDefCustom(AppState adapter) {
        super(adapter);
    }

    @Override
    public String getDisplayText() {
        boolean hasCustomAttachment = message.getAttachment() instanceof attachment.CustomAttachment;
        return "[ - ]";
    }
}
