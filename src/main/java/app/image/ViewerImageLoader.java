/*
 * Feeds the image viewer popup through Glide. loadImage shows a picture with a color placeholder
 * while it loads. getImageFile waits until Glide has the original in its download cache and
 * returns that file.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanredex.club.R;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * Loads the pictures of the full-screen image viewer (profile avatar, album photos, chat
 * pictures) with Glide, at their own size.
 */
public class ViewerImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).placeholder(R.color.j3).into(imageView);
    }

    /** The cached original, downloaded first when needed; null when it cannot be had. */
    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            // get() blocks the calling thread until the download finishes or fails.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            // Any failure, an interrupted wait included, yields null instead of an exception.
            return null;
        }
    }
}
