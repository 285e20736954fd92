/*
 * One page of MusicInfo items with page size and totals.
 */
package app.room.model;

import java.util.List;

public class ListPage {
    public int pageSize;
    public int totalPage;
    public int totalCount;
    public List<MusicInfo> list;
}
