// Stand-in for the cundong RecyclerView library's HeaderAndFooterRecyclerViewAdapter, which can't
// be had: it wraps an adapter, shows header views above and footer views below its items, and
// passes the wrapped adapter's change notifications on with positions shifted past the headers.
package com.cundong.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each added header gets its own view type counting up from TYPE_HEADER_VIEW, and each footer
     * from TYPE_FOOTER_VIEW, so a pooled holder is only ever reused for the view it holds.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<View>();
    private final List<Integer> headerTypes = new ArrayList<Integer>();
    private final List<View> footerViews = new ArrayList<View>();
    private final List<Integer> footerTypes = new ArrayList<Integer>();
    private int nextHeaderType = TYPE_HEADER_VIEW;
    private int nextFooterType = TYPE_FOOTER_VIEW;

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        if (innerAdapter == null) {
            throw new IllegalArgumentException("innerAdapter is null");
        }
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(innerObserver);
    }

    RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /** Adds a header below the existing ones, just above the wrapped adapter's items. */
    public void addHeaderView(View header) {
        if (header == null) {
            throw new IllegalArgumentException("header is null");
        }
        headerViews.add(header);
        headerTypes.add(nextHeaderType++);
        notifyItemInserted(headerViews.size() - 1);
    }

    /** Adds a footer below the existing ones. */
    public void addFooterView(View footer) {
        if (footer == null) {
            throw new IllegalArgumentException("footer is null");
        }
        footerViews.add(footer);
        footerTypes.add(nextFooterType++);
        notifyItemInserted(getItemCount() - 1);
    }

    /** The first footer, or null when there is none. */
    public View getFooterView() {
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = innerAdapter.getItemCount();
        int headers = headerViews.size();
        if (position < headers) {
            return headerTypes.get(position);
        }
        if (position < headers + inner) {
            return innerAdapter.getItemViewType(position - headers);
        }
        return footerTypes.get(position - headers - inner);
    }

    @Override
    public long getItemId(int position) {
        int headers = headerViews.size();
        if (position >= headers && position < headers + innerAdapter.getItemCount()) {
            return innerAdapter.getItemId(position - headers);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int header = headerTypes.indexOf(viewType);
        if (header >= 0) {
            return new FixedViewHolder(headerViews.get(header));
        }
        int footer = footerTypes.indexOf(viewType);
        if (footer >= 0) {
            return new FixedViewHolder(footerViews.get(footer));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size(), payloads);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Holds one header or footer view, which is never rebound. */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
