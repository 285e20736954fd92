/*
 * Attaches the given layout manager to the RecyclerView and returns a new empty ArrayList,
 * unconnected to the view, for the caller to fill.
 */
package app.room;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerLayoutHelper {
    public static ArrayList setupLayoutManager(RecyclerView recyclerView, LinearLayoutManager layout) {
        recyclerView.setLayoutManager(layout);
        return new ArrayList();
    }
}
