/*
 * Shows a loaded Drawable by passing it to the wrapped ImageView's setImageDrawable; animation is
 * handled in ImageViewTarget.setResource.
 */
package image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageViewTarget extends ImageViewTarget<Drawable>{

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setImage(Drawable image) {
        ((ImageView)view).setImageDrawable(image);
    }
}
