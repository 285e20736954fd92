// Stand-in for SVGAPlayer (not served here): see README, "Stand-ins".
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Plays a decoded SVGA movie in time: it steps through the movie's frames at its frame rate,
 * loops as often as setLoops says (0 or less: without end) and reports each frame, repeat, pause
 * and the finish to its SVGACallback. A movie without end holds while the view is not shown and
 * goes on when it is shown again. It draws none of the movie (the stand-in keeps no sprites): it
 * is a plain view.
 */
public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private int frame;
    private int loopsPlayed;
    private boolean held;

    /**
     * Frames advance by one Handler post per frame, 1000 / fps ms apart, where SVGAPlayer drives
     * its frames with a ValueAnimator. At 30 fps the delay is 1000 / 30 = 33 ms, so a loop here
     * runs slightly faster than the movie's rate.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!animating || videoItem == null) {
                return;
            }
            if (loops <= 0 && !isShown()) {
                held = true;
                return;
            }
            if (frame < videoItem.frames - 1) {
                showFrame(frame + 1);
                handler.postDelayed(this, frameDelay());
                return;
            }
            loopsPlayed++;
            if (loops > 0 && loopsPlayed >= loops) {
                finish();
                return;
            }
            if (callback != null) {
                callback.onRepeat();
            }
            showFrame(0);
            handler.postDelayed(this, frameDelay());
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SVGAParser.Companion.shareParser().remember(context);
    }

    /** How many times the movie plays before it finishes; 0 or less plays it without end. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Whether the movie is taken off the view when it is stopped. */
    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Puts a movie on the view, stopping the one that played before, at its first frame. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        cancelTicks();
        this.videoItem = videoItem;
        frame = 0;
        invalidate();
    }

    /** Whether a movie is playing now. */
    public boolean isAnimating() {
        return animating;
    }

    /** Shows a frame; with andPlay the movie plays on from it, else it stays paused there. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        cancelTicks();
        showFrame(Math.max(0, Math.min(frame, videoItem.frames - 1)));
        if (andPlay) {
            animating = true;
            loopsPlayed = 0;
            handler.postDelayed(nextFrame, frameDelay());
        } else if (callback != null) {
            callback.onPause();
        }
    }

    /** Stops the movie and reports the finish; with clearsAfterStop the movie leaves the view. */
    public void stopAnimation() {
        finish();
    }

    /** Takes the movie off the view, without reporting anything. */
    public void clear() {
        cancelTicks();
        videoItem = null;
        frame = 0;
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (held && animating && isShown()) {
            held = false;
            handler.postDelayed(nextFrame, frameDelay());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTicks();
        super.onDetachedFromWindow();
    }

    private void finish() {
        cancelTicks();
        if (clearsAfterStop) {
            videoItem = null;
            frame = 0;
            invalidate();
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void showFrame(int frame) {
        this.frame = frame;
        invalidate();
        if (callback != null && videoItem != null) {
            callback.onStep(frame, (frame + 1) / (double) videoItem.frames);
        }
    }

    private long frameDelay() {
        return Math.max(1, 1000L / videoItem.fps);
    }

    private void cancelTicks() {
        animating = false;
        held = false;
        handler.removeCallbacks(nextFrame);
    }
}
