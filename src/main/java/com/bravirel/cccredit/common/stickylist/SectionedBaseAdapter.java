package com.bravirel.cccredit.common.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of sections of items, flattened for a ListView: each section with a header starts with
 * one header row (view type 0), followed by its items (view type 1). Header rows have no item and
 * are not clickable.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int position);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public boolean hasSectionHeader(int section) {
        return true;
    }

    /**
     * Flat position of the header of the section named sectionName, -1 when there is none.
     */
    public int positionOfSection(String sectionName) {
        return -1;
    }

    /**
     * {section, position in section} of a flat position; the position is -1 for a header row,
     * and both are -1 past the end.
     */
    private int[] locate(int position) {
        // A linear walk over the sections on every call. Example: sections of 2 and 3 items, both
        // with headers. Position 3 is {1, -1}, the header of section 1. Position 4 is {1, 0}.
        for (int section = 0; section < getSectionCount(); section++) {
            int header = hasSectionHeader(section) ? 1 : 0;
            int size = header + getCountForSection(section);
            if (position < size) {
                // position - header is -1 exactly for a header row.
                return new int[]{section, position - header};
            }
            position -= size;
        }
        return new int[]{-1, -1};
    }

    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    public boolean isSectionHeader(int position) {
        int[] at = locate(position);
        // Past-the-end positions give {-1, -1} and do not count as a header.
        return at[0] >= 0 && at[1] < 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += (hasSectionHeader(section) ? 1 : 0) + getCountForSection(section);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // Header rows have no item and report null.
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above TYPE_HEADER and TYPE_ITEM, because ListView needs every view type to be
        // below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            // ListView recycles by view type, so any convertView here came from a header row.
            return getSectionHeaderView(at[0], convertView, parent);
        }
        return getItemView(at[0], at[1], convertView, parent);
    }
}
