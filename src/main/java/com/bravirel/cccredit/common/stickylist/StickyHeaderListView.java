/*
 * Wraps a ListView in a FrameLayout and, on each scroll event, overlays the current section's
 * header above the list. onScroll maps the first visible row to its section and asks the adapter
 * for a header view only when that section changes. It then shifts the overlay up by as much as
 * the next header row has moved into it.
 */
package com.bravirel.cccredit.common.stickylist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * ListView of a SectionedBaseAdapter with the header of the top section pinned above it; the next
 * section's header pushes the pinned one up as it arrives.
 */
public class StickyHeaderListView extends FrameLayout implements AbsListView.OnScrollListener {
    private final ListView listView;
    private SectionedBaseAdapter adapter;
    private View header;
    /**
     * Section shown in the pinned header; -1 forces a new header view on the next scroll.
     */
    private int headerSection = -1;

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(SectionedBaseAdapter adapter) {
        this.adapter = adapter;
        headerSection = -1;
        listView.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no adapter, or a first position past the end such as in an empty list, the pinned
        // header is hidden.
        int section = adapter == null || firstVisibleItem >= adapter.getCount() ? -1 : adapter.getSectionForPosition(firstVisibleItem);
        if (section < 0 || !adapter.hasSectionHeader(section)) {
            if (header != null) {
                header.setVisibility(GONE);
            }
            return;
        }
        if (section != headerSection) {
            // The current pinned view is offered for reuse; if the adapter returns a different
            // view, it replaces the old one in the layout.
            View headerView = adapter.getSectionHeaderView(section, header, this);
            if (headerView != header) {
                removeView(header);
                header = headerView;
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            headerSection = section;
        }
        header.setVisibility(VISIBLE);
        float offset = 0;
        if (firstVisibleItem + 1 < adapter.getCount() && adapter.isSectionHeader(firstVisibleItem + 1) && listView.getChildCount() > 1) {
            // Child 1 is the row below the first visible one. With a 40 px header and that row's
            // top at 25 px, the header moves up 15 px; min keeps it from ever moving down.
            offset = Math.min(0, listView.getChildAt(1).getTop() - header.getHeight());
        }
        header.setTranslationY(offset);
    }
}
