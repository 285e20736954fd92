// Stand-in for Tencent VAP (animplayer, not served here): see README, "Stand-ins".
package com.tencent.qgame.animplayer.util;

/**
 * How an AnimView fits the video into its frame.
 */
public enum ScaleType {
    /** Fills the frame, cropping what lies outside. */
    CENTER_CROP
}
