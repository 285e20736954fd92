/*
 * Room list entry that can also act as a section title in a multi-type list.
 */
package app.room.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RoomListItem implements MultiItemEntity {


    public String roomNo, roomName, coverUrl, tag, onlineCount, customerMemberType;
    public String giftValue;
    public String notice, roomCreateCustomerId, channelCloseStatus, channelSid;
    public boolean needPassword;

    public Decoration roomFancy;

    public String title, countryCode;
    public RoomLevelData roomLevelDataVO;
    public CountriesData countriesData = new CountriesData();

    private int itemType;
    public final static int TYPE_ROOM = 0, TYPE_TITLE = 1;

    /**
     * A non-empty title switches the type to TYPE_TITLE. An empty title keeps the last value,
     * which starts as TYPE_ROOM, so once an entry becomes a title it never reverts.
     */
    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(title)) {
            itemType = TYPE_TITLE;
        }
        return itemType;
    }
}
