/*
 * Forwards each frame of a float ValueAnimator to the fragment's updateProgress, so the progress
 * display follows the animation that LevelInfoObserver starts.
 */
package app.billing;

import android.animation.ValueAnimator;

import com.lanredex.club.ui.me.LevelFragment;

public final class LevelAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final LevelFragment fragment;

    public LevelAnimationListener(LevelFragment levelFragment) {
        this.fragment = levelFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A ValueAnimator built with ofFloat yields a boxed Float here. Any other animator type
        // would make this cast fail.
        fragment.updateProgress((Float) valueAnimator.getAnimatedValue());
    }
}
