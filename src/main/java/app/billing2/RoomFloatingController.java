/*
 * Shows or hides the floating room view shared through RoomControllerHolder. It depends on
 * RoomRtcManager's current room: showing requires one, and closeRoom leaves the room before
 * hiding.
 */
package app.billing2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.lanredex.club.widget.RoomFloatingView;

import app.image.ImageLoader;
import app.room.model.RoomEnterResult;
import app.voice.RoomRtcManager;

public class RoomFloatingController {
    public RoomFloatingView view;
    public Rect bounds;
    public int downX;
    public int downY;
    public int lastX;
    public int lastY;

    public void updateVisibility(boolean isVisible) {
        // Does nothing until view has been set.
        if (this.view == null) {
            return;
        }

        // Set first, so hiding is complete here; showing can still fall back to GONE below when no
        // room is known.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        RoomEnterResult room;
        RoomFloatingView roomFloatingView;

        if (isVisible) {
            room = RoomRtcManager.Holder.instance.roomInfo;
            if (room == null) {
                view.setVisibility(View.GONE);
                return;
            }

            roomFloatingView = this.view;
            String bigPic = room.coverUrl;
            Context context = roomFloatingView.roomPicView.getContext();
            ImageLoader.loadThumbnail(context, bigPic, roomFloatingView.roomPicView);
            // AT_MOST specs let the view size itself to its content while capping it at the stored
            // screen size in each direction.
            roomFloatingView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            roomFloatingView.screenSize.x,
                            View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                            roomFloatingView.screenSize.y,
                            View.MeasureSpec.AT_MOST
                    )
            );
        }
    }

    /**
     * The floating view's close button: leaves the room (voice and room channel) and hides the
     * view.
     */
    public void closeRoom() {
        RoomRtcManager.Holder.instance.leaveRoom();
        updateVisibility(false);
    }

    public static class RoomControllerHolder {
        public static RoomFloatingController instance = new RoomFloatingController();
    }
}
