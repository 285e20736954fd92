/*
 * Home room list that mixes section headers (type 1) and room cards (type 0). Every item is cast
 * to RoomListItem, so both kinds must be that class. Cards show the name, flag, tag, online count,
 * notice or a default string, a lock icon, the cover and a room level image.
 */
package com.lanredex.club.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.image.ImageLoader;
import app.room.model.RoomLevelData;
import app.room.model.RoomListItem;
import app.billing2.AppUtils;

import java.util.List;

public class HomeRoomAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {


    public HomeRoomAdapter(List data) {
        super(data);
        addItemType(1, R.layout.fu);
        addItemType(0, R.layout.ft);

    }

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        // The cast happens before the switch, so an entry that is not a RoomListItem fails even as
        // a header.
        RoomListItem roomListItem = (RoomListItem) item;
        switch (helper.getItemViewType()) {
            case 1://标题
                helper.setText(R.id.tv_title, roomListItem.title);
                break;
            case 0://房间
                // countriesData must be non-null for room items. One specific flag value is
                // replaced by an empty string, so no flag shows for it.
                String nationalFlag = ((RoomListItem) item).countriesData.nationalFlag;
                if ("\uD83C\uDDE8\uD83C\uDDF3".equals(nationalFlag)) nationalFlag = "";

                String notice = ((RoomListItem) item).notice;
                // An empty notice falls back to the string resource vi and is shown in the
                // tv_room_id view.
                if (TextUtils.isEmpty(notice))
                    notice =  AppUtils.getStringRes(R.string.vi);
                helper.setText(R.id.tv_room_name, ((RoomListItem) item).roomName)
                        .setText(R.id.item_tv_nation, nationalFlag)
                        .setVisible(R.id.item_tv_tag, !TextUtils.isEmpty(((RoomListItem) item).tag))
                        .setText(R.id.item_tv_tag, ((RoomListItem) item).tag)
                        .setText(R.id.tv_room_online, ((RoomListItem) item).onlineCount)
                        .setText(R.id.tv_room_id, notice)
                        .setVisible(R.id.iv_jiami, ((RoomListItem) item).needPassword);
                ImageView ivRoom = helper.getView(R.id.iv_room);
                ImageView ivOnline = helper.getView(R.id.iv_online);

                ImageLoader.loadWithSize(mContext,((RoomListItem) item).coverUrl, 15,0, ivRoom);
                ImageLoader.loadResourceId(mContext,R.drawable.d8, ivOnline);
                ImageView iv_level = helper.getView(R.id.iv_level);
                RoomLevelData roomLevelDataVO = roomListItem.roomLevelDataVO;
                // Without level data the level-0 image is loaded, so a recycled row never keeps
                // another room's level.
                if (roomLevelDataVO != null) {
                    int currentLevel = roomLevelDataVO.currentLevel;
                    ImageLoader.loadLev3RmImage(mContext,currentLevel,iv_level);
                } else {
                    ImageLoader.loadLev3RmImage(mContext,0,iv_level);
                }
                break;
        }


    }
}
