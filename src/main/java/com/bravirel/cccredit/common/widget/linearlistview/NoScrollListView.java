package com.bravirel.cccredit.common.widget.linearlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * List laid out as a vertical LinearLayout: every row of the adapter is a child, so it sits in a
 * scrolling parent at full height. Rows are rebuilt when the adapter's data changes; a thin line
 * (1 px unless setDividerThickness) separates them.
 */
public class NoScrollListView extends LinearLayout {
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any change rebuilds every row from scratch.
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setDividerThickness(1);
    }

    public void setDividerThickness(int thickness) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0xFFEEEEEE);
        divider.setSize(0, thickness);
        setDividerDrawable(divider);
        // A thickness of 0 turns dividers off instead of drawing zero-height lines. The thickness
        // is in pixels.
        setShowDividers(thickness > 0 ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering keeps the old adapter's changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        setupChildren();
    }

    private void setupChildren() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter creates every row anew.
            addView(adapter.getView(i, null, this));
        }
    }
}
