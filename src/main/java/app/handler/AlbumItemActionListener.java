/*
 * Carries out the action picked from the menu that an album image opens: index 0 previews, 1
 * replaces and 2 deletes, so the menu array's order must match these cases. It reads and changes
 * the activity's shared photoList, photoAdapter and editingPhotoIndex. position is the clicked
 * holder's layout position and item is the clicked entry.
 */
package app.handler;

import android.widget.ImageView;

import com.lanredex.club.R;
import com.lanredex.club.ui.EditInfoActivity;
import com.lxj.xpopup.core.ImageViewerPopupView;

import java.util.ArrayList;

import com.lxj.xpopup.interfaces.OnSelectListener;
import app.util.ToastUtil;
import app.image.ViewerImageLoader;
import com.lxj.xpopup.core.PopupInfo;
import app.billing2.PickerLauncher;

public final class AlbumItemActionListener implements OnSelectListener {

    public final EditInfoActivity activity;
    public final ImageView imageView;
    public final int position;
    public final Object item;

    public AlbumItemActionListener(EditInfoActivity activity, ImageView imageView, int position, Object item) {
        this.activity = activity;
        this.imageView = imageView;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onSelect(int index, String text) {
        switch (index) {
            case 0: {
                // Preview every album image except the trailing add placeholder.
                ArrayList<Object> data = new ArrayList<>();
                data.addAll(activity.photoList);
                // Removes by index, so the placeholder must be the last entry. The menu opens only
                // for a real image, so the list here holds at least that image and the
                // placeholder.
                data.remove(activity.photoList.size() - 1);
                PopupInfo config = new PopupInfo();
                ImagePreviewCallback callback = new ImagePreviewCallback(activity);
                ViewerImageLoader loader = new ViewerImageLoader();
                ImageViewerPopupView popupView = new ImageViewerPopupView(activity.context);
                // The clicked view and its position let the viewer start from that image.
                popupView.setSrcView(imageView, position);
                popupView.urls = data;
                popupView.isShowIndicator = true;
                popupView.isInfinite = false;
                popupView.placeholderColor = -1;
                popupView.placeholderStrokeColor = -1;
                popupView.placeholderRadius = -1;
                popupView.isShowSaveBtn = true;
                popupView.bgColor = -16777216;
                popupView.srcViewUpdateListener = callback;
                popupView.imageLoader = loader;
                popupView.longPressListener = null;
                popupView.popupInfo = config;
                popupView.show();
                break;
            }
            case 1: {
                // Recorded on the activity before the picker opens. This path passes request code
                // 10003, while the add cell passes 10001.
                activity.editingPhotoIndex = position;
                PickerLauncher.openPicker(activity.context, 10003, activity.gifHeadEnabled);
                break;
            }
            case 2: {
                // indexOf finds the first equal entry, so tapping delete on the first entry shows
                // a toast instead. That entry holds the avatar when one was loaded. The
                // placeholder is never removed. remove(Object) drops only the first equal string.
                if (activity.photoList.indexOf(item) == 0) {
                    ToastUtil.showToast(R.string.mm);
                } else if (!item.equals("DEFAULT_IV")) {
                    activity.photoList.remove(item);
                    activity.photoAdapter.setNewData(activity.photoList);
                    activity.updateChangeState();
                }
                break;
            }
        }
    }
}
