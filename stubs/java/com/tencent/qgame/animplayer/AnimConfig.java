// Stand-in for Tencent VAP (animplayer, not served here): see README, "Stand-ins".
package com.tencent.qgame.animplayer;

/**
 * A video's size, frame rate and frame count, from its "vapc" box (or, for a plain mp4, from its
 * movie header).
 */
public class AnimConfig {
    final int width;
    final int height;
    final int fps;
    final int totalFrames;

    AnimConfig(int width, int height, int fps, int totalFrames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.totalFrames = totalFrames;
    }

    @Override
    public String toString() {
        return "AnimConfig{" + width + "x" + height + ", fps=" + fps + ", totalFrames=" + totalFrames + "}";
    }
}
