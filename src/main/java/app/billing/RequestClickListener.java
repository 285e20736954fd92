/*
 * Stores which screen or adapter made it (host) and the value it needs (item). On a click it
 * branches on the host's type to pick the action and casts item to the type that constructor took.
 * The constructors are the only way in, so each host type always arrives with its matching item
 * type.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.ui.ShopActivity;
import com.lanredex.club.ui.me.HomePagerFragment2;
import com.lanredex.club.ui.room.RoomPersonFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import app.image.ViewerImageLoader;
import app.room.model.CustomerDetail;
import app.room.model.WealthLevelInfo;

/**
 * Click on a row or picture that leads on to another screen, depending on where it sits:
 * <ul>
 * <li>my room's member list (RoomPersonFragment, with my room number): the list of host
 * applications to that room; when it changes, the badge with the pending count follows it;</li>
 * <li>a profile's avatar-frame row (HeaderRecordAdapter) or mount row (MountRecordAdapter): the
 * shop on frames (type 0) or mounts (type 1), to buy the same decoration;</li>
 * <li>a profile album photo (HomePagerFragment2, with its URL): the picture full screen;</li>
 * <li>a level range's privilege (LevelAdapter): the decoration it unlocks, full screen.</li>
 * </ul>
 */
public class RequestClickListener implements View.OnClickListener {
    public final Object host;
    public final Object item;

    public RequestClickListener(RoomPersonFragment fragment, String roomNo) {
        this.host = fragment;
        this.item = roomNo;
    }

    public RequestClickListener(HeaderRecordAdapter adapter, CustomerDetail.GiftSender item) {
        this.host = adapter;
        this.item = item;
    }

    public RequestClickListener(MountRecordAdapter adapter, CustomerDetail.GiftSender item) {
        this.host = adapter;
        this.item = item;
    }

    public RequestClickListener(LevelAdapter adapter, WealthLevelInfo.WealthLevelConfig item) {
        this.host = adapter;
        this.item = item;
    }

    public RequestClickListener(HomePagerFragment2 fragment, String url) {
        this.host = fragment;
        this.item = url;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (host instanceof RoomPersonFragment) {
            final RoomPersonFragment fragment = (RoomPersonFragment) host;
            // my room is looked up after the page is made: the number stored now counts
            String roomNo = SpStorage.getInstance().getString("room_no" + AppUtils.accessId, (String) item);
            if (TextUtils.isEmpty(roomNo)) {
                return;
            }
            BasePopupView popupView = new HostApplyPopView(context, roomNo, true,
                    count -> {
                        // The popup can outlive the page's bound views, in which case the count is
                        // dropped.
                        if (fragment.mTvNum == null) {
                            return;
                        }
                        // Example: a count of 2 shows the badge with 2, and a count of 0 hides it.
                        fragment.mTvNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        fragment.mTvNum.setText(String.valueOf(count));
                    });
            popupView.popupInfo = new PopupInfo();
            popupView.show();
        } else if (host instanceof HeaderRecordAdapter || host instanceof MountRecordAdapter) {
            Intent intent = new Intent(context, ShopActivity.class);
            // Only the host type picks 0 or 1; the item is not used on this path.
            intent.putExtra("type", host instanceof HeaderRecordAdapter ? 0 : 1);
            context.startActivity(intent);
        } else if (host instanceof HomePagerFragment2) {
            HomePagerFragment2 fragment = (HomePagerFragment2) host;
            showPicture(context, fragment.mIvImg, (String) item);
        } else if (host instanceof LevelAdapter) {
            WealthLevelInfo.DecorationInfo decoration = ((WealthLevelInfo.WealthLevelConfig) item).unlockedPermissions;
            // The decoration's picture URL is preferred, with its icon used when the URL is empty.
            // The tapped view is the picture the viewer opens from.
            showPicture(context, (ImageView) v, TextUtils.isEmpty(decoration.decorationUrl) ? decoration.decorationIcon : decoration.decorationUrl);
        }
    }

    private static void showPicture(Context context, ImageView srcView, String url) {
        // With no URL, no viewer is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageViewerPopupView viewer = new ImageViewerPopupView(context);
        // The viewer animates from this view, treated as the picture at index 0 of its one-entry
        // URL list.
        viewer.setSrcView(srcView, 0);
        viewer.urls.add(url);
        viewer.imageLoader = new ViewerImageLoader();
        viewer.popupInfo = new PopupInfo();
        viewer.show();
    }
}
