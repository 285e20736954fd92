// Stand-in for Tencent VAP (animplayer, not served here): see README, "Stand-ins".
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

/**
 * What an AnimView reports about a video it plays, on the main thread.
 */
public interface IAnimListener {

    /** The video's configuration is read; returning false does not play it. */
    boolean onVideoConfigReady(AnimConfig config);

    void onVideoStart();

    /**
     * Runs on the main thread here, unlike VAP's worker-thread callbacks.
     */
    void onVideoRender(int frameIndex, AnimConfig config);

    /** The video played to its end, or was stopped. */
    void onVideoComplete();

    /** The player let go of the video. */
    void onVideoDestroy();

    /** The video could not be read. */
    void onFailed(int errorType, String errorMsg);
}
