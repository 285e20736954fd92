/*
 * Fills the Me tab's visitor row from VisitRecordData: the total count, a +N badge and up to three
 * photos.
 */
package app.network.api;

import android.view.View;
import android.widget.ImageView;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.MeFragment;

import java.util.List;

import app.image.ImageLoader;
import app.room.model.VisitRecordData;

/**
 * Recent visitors on the Me tab (customer/customerVisitCountInfo): the visit total, the number of
 * new visits since they were last seen, and the photos of the three latest visitors.
 */
public class VisitorObserver extends BaseLoadingObserver<VisitRecordData> {
    public final MeFragment fragment;

    public VisitorObserver(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(VisitRecordData data) {
        // A null mTvNumVisitor means the fragment's views are not bound, so nothing is filled.
        if (data == null || fragment.mTvNumVisitor == null) {
            return;
        }
        // A null total is shown as 0.
        fragment.mTvNumVisitor.setText(data.allVisitCount == null ? "0" : data.allVisitCount);
        // The badge hides at 0, but its text is still set, e.g. to +0.
        fragment.mTvVisitNewCount.setVisibility(data.newVisitCount > 0 ? View.VISIBLE : View.GONE);
        fragment.mTvVisitNewCount.setText("+" + data.newVisitCount);
        ImageView[] photos = {fragment.mIvVisitor_photo1, fragment.mIvVisitor_photo2, fragment.mIvVisitor_photo3};
        List<VisitRecordData.VisitRecord> list = data.list;
        for (int i = 0; i < photos.length; i++) {
            // Slots beyond the list are hidden; e.g. two visitors show two photos and hide the
            // third. Items past the third are never shown, and e6 is the placeholder while a photo
            // loads.
            boolean shown = list != null && i < list.size();
            photos[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                ImageLoader.loadInto(fragment.context, list.get(i).photo, photos[i], R.drawable.e6);
            }
        }
    }
}
