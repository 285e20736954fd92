/*
 * Shows an image message as a thumbnail and opens a full-screen viewer on tap, using the stored
 * path itself as the thumbnail source.
 */
package com.lanredex.club.nim.holder;

import android.text.TextUtils;

import app.adapter.MsgAdapter;

import com.lanredex.club.R;
import com.lxj.xpopup.XPopup;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import app.image.ViewerImageLoader;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {


    public MsgViewHolderPicture(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.ht;
    }

    @Override
    public String thumbFromSourceFile(String path) {
        return path;
    }

    @Override
    public void onItemClick() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // The local file path is preferred, and the remote URL is used only when the path is
        // empty; the viewer opens from the thumbnail view.
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            path = attachment.getUrl();
        }
        new XPopup.Builder(context).asImageViewer(thumbnail, path, new ViewerImageLoader()).show();
    }
}
