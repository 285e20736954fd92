/*
 * Lets the user reorder a RecyclerView by long-press dragging in any direction, with swiping off.
 * The callback shares the items list with the adapter: onMove permutes that list, tells the
 * adapter which row moved, then runs onMoved. The adapter's last position never takes part in a
 * move.
 */
package app.billing2;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

public class ChatItemDragCallback extends ItemTouchHelper.Callback {

    public List<Object> items;
    public BaseQuickAdapter adapter;
    public Runnable onMoved;

    public ChatItemDragCallback(Activity activity, List<Object> items, BaseQuickAdapter adapter, Runnable onMoved) {
        this.items = items;
        this.adapter = adapter;
        this.onMoved = onMoved;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The second argument, 0, allows no swipe directions, so ItemTouchHelper never calls
        // onSwiped.
        return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN,
                0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Stops the parent view from taking over the touch stream while an item is being dragged.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        int lastIndex = adapter.getItemCount() - 1;

        // A move from or onto the last adapter position leaves the list untouched but still runs
        // onMoved and returns true.
        if (fromPosition == lastIndex) {
            if (onMoved != null) {
                onMoved.run();
            }
            return true;
        }

        if (toPosition == lastIndex) {
            if (onMoved != null) {
                onMoved.run();
            }
            return true;
        }

        // Adjacent swaps carry the item step by step: from 1 to 4 swaps (1,2), (2,3), (3,4), so
        // the item ends at 4 and the items that were at 2 to 4 each move back one index, matching
        // notifyItemMoved.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        adapter.notifyItemMoved(fromPosition, toPosition);
        if (onMoved != null) {
            onMoved.run();
        }
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Не используется
    }
}
