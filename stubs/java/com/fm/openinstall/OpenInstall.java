// Stand-in for the OpenInstall SDK 2.8.1 (not served here): see README, "Stand-ins".
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;

/**
 * The wake-up of the app by an install link: the link (the intent's data) carries its channel
 * ("channelCode") and the data bound to it ("bindData"), which go to the listener; an intent
 * without a link gives null data.
 */
public class OpenInstall {

    /**
     * The link is read locally here; the SDK resolves it through the OpenInstall service.
     */
    public static void getWakeUp(Intent intent, AppWakeUpListener listener) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null || link.isOpaque()) {
            listener.onWakeUpFinish(null, null);
            return;
        }
        listener.onWakeUpFinish(new AppData(link.getQueryParameter("channelCode"), link.getQueryParameter("bindData")), null);
    }
}
