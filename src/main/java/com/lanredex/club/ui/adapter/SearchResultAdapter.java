/*
 * Binds a mixed list of search hits into one RecyclerView, choosing a user row or a room row from
 * each item's type. Each row fills its texts and icons, then checks whether the entity's decorated
 * number contains the search keyword. On a match the decorated text replaces the plain number and
 * gets the flashing colour effect; otherwise a fixed colour is applied. The caller sets keyword
 * before binding, and follow and unfollow taps go to the adapter's child click listener.
 */
package com.lanredex.club.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;

import app.billing2.AppUtils;
import app.image.ImageLoader;
import app.room.model.FriendOrRoomItem;
import app.room.model.Decoration;
import app.room.model.RoomListItem;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<FriendOrRoomItem, BaseViewHolder> {
    /**
     * Search text matched against decoration names on every bind; it is passed to String.contains,
     * so it must stay non-null.
     */
    public String keyword = "";

    public SearchResultAdapter(List<FriendOrRoomItem> data) {
        super(data);
        // Type 1 maps to the user row layout and type 2 to the room row layout; getItemType on
        // each item picks between them.
        addItemType(1, R.layout.er);
        addItemType(2, R.layout.ft);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendOrRoomItem item) {
        int itemType = item.getItemType();
        switch (itemType) {
            // room result
            case 2:
                RoomListItem roomItemBean = item.roomVO;
                // A room hit without room data returns before any view is filled, so nothing is
                // dereferenced.
                if (roomItemBean == null) {
                    return;
                }
                helper.setText(R.id.tv_room_name, roomItemBean.roomName)
                        .setBackgroundRes(R.id.layout_room, R.drawable.op)
                        .setText(R.id.item_tv_nation, item.roomVO.countriesData.nationalFlag)
                        .setVisible(R.id.item_tv_tag, !TextUtils.isEmpty(item.roomVO.tag))
                        .setText(R.id.item_tv_tag, item.roomVO.tag)
                        .setText(R.id.tv_room_online, item.roomVO.onlineCount)
                        .setText(R.id.tv_room_id, mContext.getString(R.string.mu, item.roomVO.roomNo))
                        .setVisible(R.id.iv_jiami, item.roomVO.needPassword);
                ImageView mIvRoom = helper.getView(R.id.iv_room);
                FlashTextView idTv = helper.getView(R.id.tv_room_id);
                Decoration roomFancy = item.roomVO.roomFancy;
                // Example: keyword "88" and decoration name "8888" match, so the id line shows the
                // decorated name instead of roomNo; with no decoration, the roomNo text set above
                // stays and only its colour is set.
                if (roomFancy != null && !TextUtils.isEmpty(roomFancy.decorationName) && item.roomVO.roomFancy.decorationName.contains(keyword)) {
                    idTv.setText(mContext.getString(R.string.mu, item.roomVO.roomFancy.decorationName));
                    // The first argument is true whenever decorationUrl is anything other than
                    // "2", including null.
                    idTv.setFlashingColor("2".equals(item.roomVO.roomFancy.decorationUrl) == false, R.color.bj);
                } else {
                    idTv.setTextColor(AppUtils.getColor2(R.color.e5));
                }
                ImageLoader.loadWithSize(mContext, item.roomVO.coverUrl, 15, 0, mIvRoom);

                break;
            // user result
            case 1:
                FriendOrRoomItem.CustomerInfo customerInfoVo = item.customerInfoVo;
                if (customerInfoVo == null) {
                    return;
                }
                // setGone shows a view when its flag is true: relation type 1 shows the unfollow
                // button, type 0 shows the follow button, any other value hides both, and the
                // blacklist-removal button is always hidden here.
                helper.setGone(R.id.item_un_follow, customerInfoVo.customerRelationType == 1)
                        .setGone(R.id.item_follow, item.customerInfoVo.customerRelationType == 0)
                        .setGone(R.id.item_remove_black, false);
                // Only customerSexType "1" picks the first gender icon and background; any other
                // value or null picks the second pair.
                boolean boy = "1".equals(item.customerInfoVo.customerSexType);
                // An empty nickname falls back to the customer id, and registering the follow and
                // unfollow ids makes their taps reach the adapter's OnItemChildClickListener.
                helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.customerInfoVo.nickName) ? item.customerInfoVo.customerId : item.customerInfoVo.nickName)
                        .setText(R.id.tv_id, mContext.getString(R.string.mu, item.customerInfoVo.customerId))
                        .setImageResource(R.id.iv_gender, boy ? R.drawable.ek : R.drawable.em)
                        .setBackgroundRes(R.id.layout_gender, boy ? R.drawable.nn : R.drawable.no)
                        .addOnClickListener(R.id.item_follow)
                        .addOnClickListener(R.id.item_un_follow);
                FlashTextView idTvUser = helper.getView(R.id.tv_id);
                Decoration fancyId = item.customerInfoVo.fancyId;
                if (fancyId != null && !TextUtils.isEmpty(fancyId.decorationName) && item.customerInfoVo.fancyId.decorationName.contains(keyword)) {
                    idTvUser.setText(mContext.getString(R.string.mu, item.customerInfoVo.fancyId.decorationName));
                    idTvUser.setFlashingColor("2".equals(item.customerInfoVo.fancyId.decorationUrl) == false, R.color.bj);
                } else {
                    idTvUser.setTextColor(AppUtils.getColor2(R.color.e3));
                }
                EdgeImageView edgeImageView = helper.getView(R.id.item_photo);
                edgeImageView.getCircleImageView().setImageUrl(item.customerInfoVo.photo);
                break;
            default:
                break;
        }
    }
}
