/*
 * Tells whether a list shows its last item by comparing the layout manager's last visible position
 * with the adapter's item count.
 */
package com.landania.youmiam.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView helpers.
 */
public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * True when the list's last item is on screen (with a linear or grid layout manager).
     */
    public static boolean isLastItemDisplaying(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // GridLayoutManager extends LinearLayoutManager, so grids pass this test. Staggered grids,
        // other managers and an empty adapter all return false.
        if (adapter == null || adapter.getItemCount() == 0
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        return lastVisible != RecyclerView.NO_POSITION && lastVisible == adapter.getItemCount() - 1;
    }
}
