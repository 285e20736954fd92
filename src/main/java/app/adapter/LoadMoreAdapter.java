/*
 * Groups the two callback interfaces through which MessageAdapter asks its owner for the page
 * before the first row or the page after the last row.
 */
package app.adapter;

/**
 * The paging callbacks of MessageAdapter: older rows (fetch more, at the top) and newer rows (load
 * more, at the bottom).
 */
public class LoadMoreAdapter {

    public interface FetchMoreListener {
        /** The fetch-more header was shown: load the page before the first row. */
        void onFetchMoreRequested();
    }

    public interface LoadMoreListener {
        /** The load-more footer was shown: load the page after the last row. */
        void onLoadMoreRequested();
    }
}
