/*
 * Bundles the fan, follow, top and black friend lists with the search results and a page number.
 */
package app.room.model;

import java.util.List;

public class FriendListData {

    public int lastRemotePageNum;
    public List<FriendInfo> fansList, fansTopList, followList, followTopList, blackList;

    public List<SearchFriendItem> searchFriendsDtos;

}
