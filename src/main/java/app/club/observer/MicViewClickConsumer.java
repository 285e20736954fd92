/*
 * Builds and shows the per-seat action menu when a mic view is clicked. On success it animates the
 * view, stores it as the selected mic view and lazily creates one shared PopupWindow with a
 * RecyclerView adapter and menu click listener. It then fills a fresh item list from the seat
 * state, lock flag and the viewer's memberType. A seat held by another user opens that user's info
 * popup instead; the viewer's own seat gets leave and info items. A non-empty list gets a trailing
 * close item and is shown at the bottom.
 */
package app.club.observer;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.ui.room.AudioMicManager;
import com.lanredex.club.widget.AudioMicView;

import app.room.RecyclerLayoutHelper;
import app.room.model.PopMenuItem;
import app.voice.RoomRtcManager;
import app.billing2.AppUtils;
import com.lxj.xpopup.core.PopupInfo;
import io.reactivex.functions.Consumer;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MicViewClickConsumer implements Consumer<Boolean> {
    public final AudioMicManager roomController;
    public final AudioMicView micView;

    public MicViewClickConsumer(AudioMicManager roomController, AudioMicView micView) {
        this.roomController = roomController;
        this.micView = micView;
    }

    @Override
    public void accept(Boolean o) {

        // The permission result: false only shows an error toast.
        boolean success = o;
        if (success) {

            micView.startSoundLevelAnim();
            // Must be set before the list is built, since every check below and the menu actions
            // in MicMenuItemClickListener read selectedMicView rather than micView.
            roomController.selectedMicView = micView;


            // The popup, its adapter and listener are created once and reused; later clicks only
            // replace the adapter data. Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT.
            if (roomController.popupWindow == null) {
                roomController.popupWindow = new PopupWindow(-1, -2);
               roomController.popupWindow.setFocusable(true);
               roomController.popupWindow.setOutsideTouchable(true);
               roomController.popupWindow.setTouchable(true);
              // 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
              roomController.popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
                View contentView = View.inflate(roomController.activity, R.layout.ii, null);
               roomController.popupWindow.setContentView(contentView);
                RecyclerView popRcv;
              popRcv = contentView.findViewById(R.id.rcv_list);

                // The list returned by setupLayoutManager becomes the adapter's first data set; it
                // is replaced before each show.
                List<PopMenuItem> dataItems =RecyclerLayoutHelper.setupLayoutManager(popRcv,new LinearLayoutManager(roomController.activity));
               roomController.micAdapter = new RoomItemAdapter(roomController,R.layout.ep,dataItems);
               popRcv.setAdapter(roomController.micAdapter);
               roomController.micAdapter.setOnItemClickListener(new MicMenuItemClickListener(roomController, 1));

            }
            // Built fresh on each click; it reaches the adapter only when the menu is actually
            // shown.
            List<PopMenuItem> item0 = new ArrayList();

            // An empty user id means the seat is free.
            if (TextUtils.isEmpty(roomController.selectedMicView.getUserId())) {


                if (roomController.selectedMicView.getPosMic()== 0) {
                    // On seat 0, a viewer whose memberType is outside 1 to 4 gets nothing: the
                    // method returns before any menu is shown, although the sound level animation
                    // has already started.
                    if (roomController.roomInfo.memberType != 1 && roomController.roomInfo.memberType != 2 && roomController.roomInfo.memberType != 3 && roomController.roomInfo.memberType != 4)
                        return;


                            // The join item appears only while the viewer holds no seat.
                            if (!roomController.isSelfOnMic) {

                                PopMenuItem item21 = new PopMenuItem(0, roomController.activity.getString( R.string.sx));
                                item0.add(item21);

                            }


                                // A locked seat offers unlock (type 3) and an unlocked one offers
                                // lock (type 2).
                                if (roomController.selectedMicView.micLock) {
                                    PopMenuItem item3 = new PopMenuItem(3, roomController.activity.getString( R.string.st ));

                                    item0.add(item3);
                                } else {
                                    PopMenuItem item2 = new PopMenuItem(2, roomController.activity.getString( R.string.sw));

                                    item0.add(item2);
                                }
                                    // memberType 4 can lock and unlock but does not get the online
                                    // user list item.
                                    if (roomController.roomInfo.memberType != 4) {
                                        PopMenuItem item4 = new PopMenuItem(4, roomController.activity.getString( R.string.t1));

                                        item0.add(item4);
                                    }



                } else {


                    // On other seats, viewers outside memberType 1 to 4 can only join, and only
                    // when they hold no seat and the seat is unlocked. For example, a memberType 5
                    // viewer who is already seated gets an empty list and sees no menu.
                    if (roomController.roomInfo.memberType != 1 && roomController.roomInfo.memberType != 2 && roomController.roomInfo.memberType != 3 && roomController.roomInfo.memberType != 4) {

                            if (!roomController.isSelfOnMic&&!roomController.selectedMicView.micLock) {
                                // With live request type 1, for a user without the onMic privilege, the join
                                // item uses a different label but the same type 0.
                                if (roomController.roomInfo.roomConfigVO.liveRequestType==1 && !roomController.onMic) {

                                    PopMenuItem item21 = new PopMenuItem(0, roomController.activity.getString(R.string.ss));
                                    item0.add(item21);
                                } else {


                                    PopMenuItem item21 = new PopMenuItem(0, roomController.activity.getString( R.string.sx));
                                    item0.add(item21);

                                }

                            }

                    } else {
                        // Viewers with memberType 1 to 4 get the same items as on seat 0, so they
                        // may join even a locked seat and can lock or unlock it.
                        if (!roomController.isSelfOnMic) {

                            PopMenuItem item21 = new PopMenuItem(0, roomController.activity.getString( R.string.sx));
                            item0.add(item21);

                        }
                        if (roomController.selectedMicView.micLock) {
                            PopMenuItem item3 = new PopMenuItem(3, roomController.activity.getString( R.string.st));

                            item0.add(item3);
                        } else {
                            PopMenuItem item2 = new PopMenuItem(2, roomController.activity.getString( R.string.sw ));
                            item0.add(item2);
                        }
                            if (roomController.roomInfo.memberType != 4) {
                                PopMenuItem item4 = new PopMenuItem(4, roomController.activity.getString(R.string.t1));
                                item0.add(item4);
                            }

                    }

                }



            } else {



                // AppUtils.accessId is taken as the viewer's own id. Another user's seat skips the
                // menu, opens that user's info popup and returns.
                if (!roomController.selectedMicView.getUserId().equals(AppUtils.accessId)) {

                    PopupInfo aa = new PopupInfo();
                    RoomUserInfoPopView popview0 = new RoomUserInfoPopView(roomController.activity, roomController.selectedMicView.getUserId(), RoomRtcManager.currentRoomId);

                    popview0.popupInfo = aa;
                    popview0.show();
                    return;


                } else {
                    // The viewer's own seat offers leave (type 1) and user info (type 8).
                    PopMenuItem item1 = new PopMenuItem(1, roomController.activity.getString( R.string.t0));


                    item0.add(item1);
                    PopMenuItem item22 = new PopMenuItem(8, roomController.activity.getString( R.string.sz));

                    item0.add(item22);

                }

            }
            // An empty list shows nothing, as in the seated low-role viewer case above.
            if (item0.size() > 0) {

                // A single info item would open the info popup directly instead of a one-entry
                // menu.
                if (item0.size() == 1 && 8 == item0.get(0).itemType) {
                    PopupInfo aa = new PopupInfo();
                    RoomUserInfoPopView popview0 = new RoomUserInfoPopView(roomController.activity, roomController.selectedMicView.getUserId(), RoomRtcManager.currentRoomId);

                    popview0.popupInfo = aa;
                    popview0.show();
                } else {
                    // The close item has type -1, which the menu listener handles only by
                    // dismissing.
                    PopMenuItem item6 = new PopMenuItem(-1, roomController.activity.getString(R.string.ja));
                    item0.add(item6);
                    roomController.micAdapter.setNewData(item0);
                    // The popup is anchored to the selected view's window at bottom center with no
                    // offset.
                    roomController.popupWindow.showAtLocation(roomController.selectedMicView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

        }else {
            ToastUtil.showToast(R.string.qw);
        }


    }
}
