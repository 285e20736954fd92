// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup;

import android.content.Context;

import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Entry point of the popup library: a Builder makes a configured popup, show() opens it. */
public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** A list of texts at the bottom of the screen; a tap reports the row and closes it. */
        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            // XPopup's Builder also has setters such as dismissOnBackPressed that fill PopupInfo;
            // this stub has none, so popupInfo keeps its defaults.
            BottomListPopupView popupView = new BottomListPopupView(context, 0, 0);
            popupView.title = title;
            popupView.data = data;
            popupView.selectListener = selectListener;
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** One picture full screen, opened from srcView. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context);
            popupView.setSrcView(srcView, 0);
            popupView.urls.add(url);
            popupView.imageLoader = imageLoader;
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
