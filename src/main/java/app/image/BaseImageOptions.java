/*
 * A plain mutable holder with public fields and no checks. The int ids default to 0 and the
 * references to null until a caller sets them.
 */
package app.image;

import android.widget.ImageView;

/**
 * The fields every image request has: what to load (a url, or a resource id when placeholderId is
 * not zero), the view it goes into, and the resources shown while loading and on error.
 */
public class BaseImageOptions {
    public String url;
    public int placeholderId;
    public ImageView target;
    public int placeholderResId;
    public int errorResId;
}
