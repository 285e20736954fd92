// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Loads the pictures of an image viewer popup. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** The picture as a local file (for saving); null when it cannot be had. */
    File getImageFile(Context context, Object uri);
}
