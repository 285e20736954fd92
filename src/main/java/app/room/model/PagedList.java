/*
 * One page of customer heads, with page size, page count and total count. The list starts empty.
 */
package app.room.model;

import java.util.ArrayList;
import java.util.List;

public class PagedList {
    public int pageSize;
    public int totalPage, totalCount;
    public List<CustomerHead> list = new ArrayList<>();
}
