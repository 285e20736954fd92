/*
 * Renders a shared voice room as a card with its cover, name, ID, country and type, and opens that
 * room when tapped. bindContentView copies fields from a RoomAttachment into the views and keeps
 * the room ID for onItemClick. Messages whose attachment is not a RoomAttachment leave every view
 * untouched.
 */
package com.lanredex.club.nim.holder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.MsgAdapter;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.ShapeButton;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.image.ImageLoader;

import attachment.RoomAttachment;

import app.billing2.AppUtils;

public class MsgViewHolderRoom extends MsgViewHolderBase {
    private ImageView mImageView;
    private ShapeButton mShapeButton;
    private TextView mTvRoomName;
    private FlashTextView mTvRoomId;
    private TextView mTvCountry;
    /**
     * Set only by bindContentView; it keeps its previous value, or null, when the message holds no
     * RoomAttachment, and it is passed to AudioRoomActivity as it is.
     */
    private String mRoomId;

    public MsgViewHolderRoom(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof RoomAttachment) {
            RoomAttachment roomAttachment = (RoomAttachment) attachment;
            mRoomId = roomAttachment.roomId;
            String roomName = roomAttachment.roomName;
            String country = roomAttachment.roomCountry;
            String picUrl = roomAttachment.roomPic;
            String roomType = roomAttachment.roomType;
            // An empty picture URL skips the load and leaves the image view with whatever it
            // showed last.
            if (!TextUtils.isEmpty(picUrl)) {
                ImageLoader.loadThumbnail(context, picUrl, mImageView);
            }
            mTvRoomName.setText(roomName);
            mTvRoomId.setText("ID: " + mRoomId);
            // A fancy ID replaces the plain ID text, and setFlashingColor receives true with
            // colour bj unless roomFancyType is "2".
            if (!TextUtils.isEmpty(roomAttachment.roomFancyId)) {
                mTvRoomId.setText("ID: " + roomAttachment.roomFancyId);
                mTvRoomId.setFlashingColor(!"2".equals(roomAttachment.roomFancyType), R.color.bj);
            }
            mTvCountry.setText(country);
            mShapeButton.setText(roomType);
        }

    }

    @Override
    public void inflateContentView() {
        RelativeLayout rlContainer = view.findViewById(R.id.rl_container);
        ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
        // The card is sized to 65% of the screen width, so a 1080 px screen gives 702 px.
        layoutParams.width = (int) (AppUtils.getScreenWidth() * 0.65f);
        rlContainer.setLayoutParams(layoutParams);
        mImageView = view.findViewById(R.id.iv_pic);
        mShapeButton = view.findViewById(R.id.tv_room_type);
        mTvRoomId = view.findViewById(R.id.tv_room_id);
        mTvCountry = view.findViewById(R.id.tv_country);
        mTvRoomName = view.findViewById(R.id.tv_room_name);
    }

    @Override
    public int getContentResId() {
        return R.layout.hu;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        AudioRoomActivity.start(context, mRoomId);
    }
}
