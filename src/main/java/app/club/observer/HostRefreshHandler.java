/*
 * Reloads the mic list through the host observer's activity each time a value is consumed.
 */
package app.club.observer;

import io.reactivex.functions.Consumer;

/**
 * 刷新麦位列表的回调
 */

//刷新麦位列表的回调
public class HostRefreshHandler implements Consumer {

    public final AudioRoomMsgObserver host;

    public HostRefreshHandler(AudioRoomMsgObserver auv) {
        this.host = auv;
    }

    /**
     * 重新加载麦位列表
     */
    @Override
    public void accept(Object o) {
        // A value that is not an Integer makes this cast throw ClassCastException before the
        // reload runs.
        Integer commandType = (Integer) o;
        host.activity.micManager.loadMicList();

    }
}
