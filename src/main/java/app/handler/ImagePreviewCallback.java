/*
 * Keeps the image viewer's source view on the album cell of the image now shown, by finding that
 * cell's image view in the RecyclerView.
 */
package app.handler;

import android.widget.ImageView;

import com.lanredex.club.R;
import com.lanredex.club.ui.EditInfoActivity;
import com.lxj.xpopup.core.ImageViewerPopupView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

public class ImagePreviewCallback implements OnSrcViewUpdateListener {

    public final EditInfoActivity activity;

    public ImagePreviewCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSrcViewUpdate(ImageViewerPopupView popupView, int pos) {
        // The adapter has a header, so item positions are shifted by one.
        ImageView imageView = (ImageView) activity.photoAdapter.getViewByPosition(
                activity.mRecyclerHeader, pos + 1, R.id.item_album_iv);
        // Example: viewer page 2 is looked up at adapter position 3.
        popupView.updateSrcView(imageView);
    }
}
