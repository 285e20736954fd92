/*
 * When an SVGA animation finishes parsing, puts it on the user info popup's SVGA view and starts
 * from frame 0. If that view is already null the result is dropped. Parse errors are ignored.
 */
package app.room;

import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class UserInfoSvgaCallback implements SVGAParser.ParseCompletion {
    public final RoomUserInfoPopView userView;

    public UserInfoSvgaCallback(RoomUserInfoPopView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        if (userView.mSVGAImageView == null) {
            return;
        }
        userView.mSVGAImageView.setVideoItem(videoItem);
        // stepToFrame(0, true) moves to the first frame, and the true flag asks the player to play
        // on from there.
        userView.mSVGAImageView.stepToFrame(0, true);
    }

    @Override
    public void onError() {

    }
}
