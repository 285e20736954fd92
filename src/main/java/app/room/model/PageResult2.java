/*
 * Generic page of items of type T with size and totals.
 */
package app.room.model;

import java.util.List;

public class PageResult2<T> {
    public List<T> list;
    public int pageSize;
    public int totalPage;
    public int totalCount;
}
