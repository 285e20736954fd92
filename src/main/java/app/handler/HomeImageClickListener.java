/*
 * On a tap, opens an ImageViewerPopupView showing the profile's head URL as its single image.
 * fragment.mIvImg is the source view for position 0, and ViewerImageLoader loads the image. The
 * tap is ignored while the fragment has no context or the detail has no baseInfo.
 */
package app.handler;

import android.view.View;

import com.lanredex.club.ui.me.HomePagerFragment;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;

import java.util.ArrayList;

import app.image.ViewerImageLoader;
import app.room.model.CustomerDetail;

/**
 * A tap on the blurred avatar behind a profile's first page shows the avatar full screen.
 */
public class HomeImageClickListener implements View.OnClickListener {
    public final HomePagerFragment fragment;
    public final CustomerDetail info;

    public HomeImageClickListener(HomePagerFragment fragment, CustomerDetail info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Both are needed below: the context builds the popup, and baseInfo supplies headUrl.
        if (fragment.context == null || info.baseInfo == null) {
            return;
        }
        ArrayList<Object> urls = new ArrayList<>();
        urls.add(info.baseInfo.headUrl);
        ImageViewerPopupView viewer = new ImageViewerPopupView(fragment.context);
        viewer.setSrcView(fragment.mIvImg, 0);
        // The popup's fields are assigned directly before show(), with a new PopupInfo.
        viewer.urls = urls;
        viewer.imageLoader = new ViewerImageLoader();
        viewer.popupInfo = new PopupInfo();
        viewer.show();
    }
}
