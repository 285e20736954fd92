/*
 * Reads a received IM message's remote extension into a display title, content text and image
 * address, all at construction time.
 */
package app.room.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import app.billing2.AppUtils;

public class ImNotification {

    public IMMessage mIMMessage;


    public String mTitle, mEnContent, imageUrl;
    public Map<String, Object> remoteExtension;

    public ImNotification(IMMessage message) {
        mIMMessage = message;
        remoteExtension = message.getRemoteExtension();
        initShow();
    }

    /**
     * Without an extension, every display field stays null. Otherwise the English keys are read
     * first. When AppUtils.language is "zh", the plain title and content replace them; for any
     * other language, the plain keys fill only values that are empty. For example, with language
     * "en", no enTitle and a title of "Hi", mTitle becomes "Hi". Title and content never end as
     * null past this point.
     */
    private void initShow() {
        if (remoteExtension == null)
            return;
        mTitle = AppUtils.getString(remoteExtension, "enTitle");
        mEnContent = AppUtils.getString(remoteExtension, "enContent");

        if ("zh".equals(AppUtils.language)) {
            mTitle = AppUtils.getString(remoteExtension, "title");
            mEnContent = AppUtils.getString(remoteExtension, "content");
        } else {
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = AppUtils.getString(remoteExtension, "title");
            }
            if (TextUtils.isEmpty(mEnContent)) {
                mEnContent = AppUtils.getString(remoteExtension, "content");
            }
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        if (TextUtils.isEmpty(mEnContent)) {
            mEnContent = "";
        }

        // iconUrl takes precedence, and imageUrl is read only when iconUrl is empty. imageUrl may
        // still end as null.
        imageUrl = AppUtils.getString(remoteExtension, "iconUrl");
        if (TextUtils.isEmpty(imageUrl))
            imageUrl = AppUtils.getString(remoteExtension, "imageUrl");
    }
}
