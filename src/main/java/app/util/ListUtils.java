/*
 * getFromEnd reads index size minus n, so n must lie between 1 and the list size.
 */
package app.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** The n-th element counted from the end (1 = the last one). */
    public static <T> T getFromEnd(List<T> list, int n) {
        return list.get(list.size() - n);
    }
}
