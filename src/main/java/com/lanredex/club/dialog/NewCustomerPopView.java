/*
 * Centered popup for a new user. Tapping the outer container dismisses it, and the content area is
 * sized to 68% of the screen width. A speech bubble gets a nine-patch background loaded from a
 * remote image, and an SVGA animation is decoded from a remote file and played. On dismiss it
 * posts GuideConfig(1) to the app's event bus subject.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.image.ImageLoader;
import app.listener.PopupDismissListener;
import app.room.model.GuideConfig;

import java.net.URL;

public class NewCustomerPopView extends CenterPopupView {

    public static final int defaultType = 0;

    public SVGAImageView svgaView;

    public NewCustomerPopView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        findViewById(R.id.fl_dia_container).setOnClickListener(new PopupDismissListener(this));
        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainer.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives 1080 × 0.68 = 734.4, truncated to 734.
        params.width = (int) (AppUtils.getScreenWidth() * 0.68f);
        flContainer.setLayoutParams(params);
        TextView tvBubble = (TextView) findViewById(R.id.tv_bubble);
        svgaView = (SVGAImageView) findViewById(R.id.svga_view);
        ImageLoader.setNinePatchBackground(getContext(), "https://cdn.example/app_store/bubble/app_new_user/new_chat.9.png", tvBubble);
        // Transparent background; setClearsAfterStop clears the drawn frame once playback stops.
        svgaView.setBackgroundColor(0);
        svgaView.setLoops(-1);
        svgaView.setClearsAfterStop(true);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // The try covers the checked exception that new URL can throw.
        try {
            parser.decodeFromURL(new URL("https://cdn.example/app_store/bubble/app_new_user/new_photo_edge.svga"), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (svgaView == null) {
                        return;
                    }
                    svgaView.setVideoItem(svgaVideoEntity);
                    // stepToFrame(0, true) moves to the first frame and starts playback.
                    svgaView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                    if (svgaView == null) {
                        return;
                    }
                }
            }, null);
        } catch (Exception e) {
        }

    }


    @Override
    protected void onDismiss() {
                // Any dismissal publishes GuideConfig(1) to subscribers of the event bus subject.
                GuideConfig guideConfig = new GuideConfig(1);
                EventBus.EventBusHolder.instance.subject.onNext(guideConfig);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cw;
    }
}
