/*
 * Clears a container and inflates one item layout per list entry, up to a cap. Each item's
 * contents are left to the subclass through bindItem, which attachTo calls on every inflated view
 * before adding it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a LinearLayout with one inflated item view per list entry, at most maxNum of them, for
 * short fixed lists that do not scroll on their own (profile gift, avatar-frame and mount rows,
 * medals). The item layout's root must be a ViewGroup.
 */
public abstract class BaseListAdapter<T> {
    public final List<T> list;
    public final int maxNum;
    public final int itemLayoutId;

    public BaseListAdapter(List<T> list, int maxNum, int itemLayoutId) {
        // A null list becomes an empty one, so attachTo shows no items instead of failing.
        this.list = list == null ? new ArrayList<T>() : list;
        this.maxNum = maxNum;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Fills one item view from list.get(position).
     */
    public abstract void bindItem(ViewGroup view, List<T> list, int position);

    /**
     * Replaces the container's children with the first maxNum entries.
     */
    public void attachTo(LinearLayout container) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Example: maxNum 3 with five entries gives three views. An empty list or a maxNum of zero
        // leaves the container empty.
        int count = Math.min(maxNum, list.size());
        for (int i = 0; i < count; i++) {
            ViewGroup itemView = (ViewGroup) inflater.inflate(itemLayoutId, container, false);
            bindItem(itemView, list, i);
            container.addView(itemView);
        }
    }
}
