/*
 * Resets the static state an earlier test left behind before App starts: it nulls two singleton
 * fields and the picker's last-tap time by reflection, resets the IM store and the room messaging
 * client, and clears the login. After App.onCreate it puts in a fresh user cache and points the
 * API host at the local backend on AppTestBase.PORT.
 */
package com.lanredex.club;

import com.lanredex.club.greendao.DaoManager;

import app.billing2.AppUtils;
import app.billing2.SpStorage;

/**
 * The app as a new process starts it: Robolectric keeps static fields between tests, so the
 * singletons bound to the previous test's application (and the user cache) are dropped before App
 * starts.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            // Each pair is a class and its private static field, set to null so the next
            // getInstance builds anew against this application; a renamed field ends up as an
            // IllegalStateException.
            for (Object[] field : new Object[][]{{SpStorage.class, "instance"}, {DaoManager.class, "mInstance"}}) {
                java.lang.reflect.Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
            // the image picker's guard against double taps remembers the last tap's time
            java.lang.reflect.Field lastClick = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Zero, so the first picker tap in this process is not taken as a double tap.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the IM service holds no session of this process yet, and posts to this process's main thread
        com.netease.nimlib.session.LocalIMStore.reset();
        // nor a room messaging client still signed in, or in a room's channel, for an earlier process
        app.voice.RoomRtcManager rtc = app.voice.RoomRtcManager.Holder.instance;
        // The client and the channel are released before their references are dropped.
        if (rtc.rtmClient != null) {
            rtc.rtmClient.release();
            rtc.rtmClient = null;
        }
        rtc.tokenReady = false;
        if (rtc.rtmChannel != null) {
            rtc.rtmChannel.release();
            rtc.rtmChannel = null;
        }
        rtc.joinedChannel = "";
        // The login is cleared before super.onCreate, so App restores only what storage holds.
        AppUtils.accessId = "";
        AppUtils.accessToken = "";
        AppUtils.hasLoggedIn = false;
        super.onCreate();
        usercache.UserInfoCache.Holder.instance = new usercache.UserInfoCache();
        // This is set after super.onCreate, so it replaces whatever host App set.
        AppUtils.apiHost = "http://127.0.0.1:" + AppTestBase.PORT + "/";
    }
}
