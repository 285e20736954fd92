/*
 * Animation callback that, when the animation ends, replaces the picture in the linked listener's
 * ImageView with the R.color.j3 resource.
 */
package app.image;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.lanredex.club.R;

public class ResetImageCallback extends Animatable2Compat.AnimationCallback {
    public final ImageRequestListener imageTarget;

    public ResetImageCallback(ImageRequestListener imageTarget) {
        this.imageTarget = imageTarget;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        this.imageTarget.imageView.setImageResource(R.color.j3);
    }
}
