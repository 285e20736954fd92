/*
 * Mutable state that MessageAdapter reads to label a more row and to decide whether that row is
 * shown at all.
 */
package app.adapter;

/**
 * State of a "more" row of MessageAdapter (the fetch-more header or the load-more footer).
 */
public class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3;

    public int status = STATUS_DEFAULT;
    /** Nothing more to load: the row goes away. */
    public boolean loadEnd;
}
