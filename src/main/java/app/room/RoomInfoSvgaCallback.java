/*
 * When an SVGA animation finishes parsing, puts it on the room info popup's SVGA view and starts
 * from frame 0. If that view is already null the result is dropped. Parse errors are ignored.
 */
package app.room;

import com.lanredex.club.dialog.RoomInfoPopView2;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class RoomInfoSvgaCallback implements SVGAParser.ParseCompletion {
    public final RoomInfoPopView2 infoView;

    public RoomInfoSvgaCallback(RoomInfoPopView2 infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        if (infoView.mSVGAImageView == null) {
            return;
        }
        infoView.mSVGAImageView.setVideoItem(videoItem);
        // stepToFrame(0, true) moves to the first frame, and the true flag asks the player to play
        // on from there.
        infoView.mSVGAImageView.stepToFrame(0, true);
    }

    @Override
    public void onError() {

    }
}
