/*
 * Handles a tap on an album cell. The placeholder opens the image picker unless the album is full.
 * A real image opens a bottom menu, and AlbumItemActionListener carries out the choice.
 */
package app.handler;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.ui.EditInfoActivity;
import com.lxj.xpopup.impl.BottomListPopupView;

import app.util.ToastUtil;
import com.lxj.xpopup.core.PopupInfo;
import app.billing2.PickerLauncher;

public final class AlbumItemClickListener implements View.OnClickListener {

    public final AlbumAdapter adapter;
    public final Object item;
    public final BaseViewHolder holder;
    public final ImageView imageView;

    public AlbumItemClickListener(AlbumAdapter adapter, Object item, BaseViewHolder holder, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        Object entry = item;
        if (entry.equals("DEFAULT_IV")) {
            // At most 7 album entries, the placeholder included.
            if (adapter.activity.photoList.size() >= 7) {
                ToastUtil.showToast(R.string.at);
            } else {
                // The adapter's context must be an Activity or this cast throws
                // ClassCastException.
                PickerLauncher.openPicker((Activity) adapter.getAdapterContext(),
                        10001, adapter.activity.gifHeadEnabled);
            }
        } else {
            EditInfoActivity activity = adapter.activity;
            // Read at click time, not bind time, so the position reflects any move since the cell
            // was bound.
            int pos = holder.getLayoutPosition();
            String[] menuItems = activity.getResources().getStringArray(R.array.b);
            PopupInfo config = new PopupInfo();
            AlbumItemActionListener action = new AlbumItemActionListener(activity, imageView, pos, entry);
            BottomListPopupView popup = new BottomListPopupView(activity.context, 0, 0);
            popup.title = "";
            popup.data = menuItems;
            popup.iconIds = null;
            popup.checkedPosition = -1;
            popup.selectListener = action;
            popup.popupInfo = config;
            popup.show();
        }
    }
}
