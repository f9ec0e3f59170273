// Stand-in for the cundong RecyclerView library's RecyclerViewUtils, which can't be had: it adds
// a header view to a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
package com.cundong.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** Adds view as a further header, just above the list items. */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            throw new IllegalStateException("the RecyclerView's adapter is not a HeaderAndFooterRecyclerViewAdapter");
        }
        ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(view);
    }
}
