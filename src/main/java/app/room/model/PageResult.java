/*
 * One page of room list items, with total page count, total item count and the current page size.
 */
package app.room.model;

import java.util.List;

public class PageResult {

    /** 总页数 */
    public int totalPage;
    /** 总数 */
    public int totalCount;

    /** 当前页数据量大小 */
    public int pageSize;
    public List<RoomListItem> list;
}
