// Stand-in for SVGAPlayer (not served here): see README, "Stand-ins".
package com.opensource.svgaplayer;

/**
 * What an SVGAImageView reports while it plays, on the main thread.
 */
public interface SVGACallback {

    /** Playback stopped on a frame (stepToFrame without play). */
    void onPause();

    /** The last loop ended, or the animation was stopped. */
    void onFinished();

    /** One loop ended and the next one begins. */
    void onRepeat();

    /** A frame is shown; percentage is its place in the loop, 0 to 1. */
    void onStep(int frame, double percentage);
}
