/*
 * Shows a loaded Bitmap by passing it to the wrapped ImageView's setImageBitmap.
 */
package image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }
    @Override
    public void setImage(Bitmap image) {
        ((ImageView)view).setImageBitmap(image);
    }
}
