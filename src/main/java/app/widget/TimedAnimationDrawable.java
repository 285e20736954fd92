/*
 * Copies the frames and per-frame durations of an existing AnimationDrawable. On start, it
 * schedules onAnimationFinish to run once the sum of those durations has passed.
 */
package app.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public abstract class TimedAnimationDrawable extends AnimationDrawable {

    public Handler mAnimationHandler;

    public TimedAnimationDrawable(AnimationDrawable aniDrawable) {
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            this.addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
    }

    /**
     * Sums every frame's duration, so frames of 100, 100 and 200 ms give 400.
     */
    public int getTotalDuration() {

        int iDuration = 0;

        for (int i = 0; i < getNumberOfFrames(); i++) {
            iDuration += getDuration(i);
        }

        return iDuration;
    }

    @Override
    public void start() {

        super.start();

        // Handler() binds to the calling thread's Looper, so start must be called on a thread that
        // has one, and onAnimationFinish runs on that thread.
        mAnimationHandler = new Handler();
        mAnimationHandler.postDelayed(new Runnable() {
            public void run() {
                onAnimationFinish();
            }
        }, getTotalDuration());

    }

    public abstract void onAnimationFinish();
}
