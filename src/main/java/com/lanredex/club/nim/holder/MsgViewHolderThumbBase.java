/*
 * inflateContentView finds the thumbnail and caps both of its sides. bindContentView picks the
 * picture source from the message's FileAttachment and loads it with Glide. Subclasses only say
 * how a local file becomes a thumbnail (thumbFromSourceFile).
 */
package com.lanredex.club.nim.holder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanredex.club.R;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import app.adapter.MsgAdapter;

/**
 * A message shown as a picture (an image): its thumbnail from the local file when this device has
 * it, else from the file's address, no wider or taller than getImageMaxEdge().
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(MsgAdapter adapter) {
        super(adapter);
    }

    /** The longest edge a picture in a chat takes: half the screen's width. */
    public static int getImageMaxEdge() {
        // Uses the system display metrics, so a screen 1080 px wide gives 540 px.
        return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }

    /** The thumbnail of the local file at path. */
    public abstract String thumbFromSourceFile(String path);

    @Override
    public void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        thumbnail.setMaxWidth(getImageMaxEdge());
        thumbnail.setMaxHeight(getImageMaxEdge());
    }

    @Override
    public void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        // An empty or null local path means the file is not on this device, so the attachment's
        // URL is loaded instead. Glide accepts either as the model, and a failed load shows the
        // error drawable.
        Object source = TextUtils.isEmpty(path) ? attachment.getUrl() : thumbFromSourceFile(path);
        Glide.with(context).load(source).apply(new RequestOptions().error(R.drawable.kx)).into(thumbnail);
    }
}
