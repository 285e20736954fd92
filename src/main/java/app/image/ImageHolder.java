/*
 * Mutable holder pairing an image url with its target view, its size and its list position.
 */
package app.image;

import android.widget.ImageView;

public class ImageHolder {

    public String  url;
    public ImageView imageView;
    public int width;
    public int height;
    public int position;
}
