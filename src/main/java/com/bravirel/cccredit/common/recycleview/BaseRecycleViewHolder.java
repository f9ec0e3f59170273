package com.bravirel.cccredit.common.recycleview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Holder of a BaseRecyclerViewAdapter row: needs a (View) constructor and a @LayoutId; its
 * ButterKnife fields are bound to the row view.
 */
public abstract class BaseRecycleViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter on each bind, so it is null until the first onBindViewHolder.
     */
    BaseRecyclerViewAdapter<T> adapter;

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        // Binding happens in the constructor, so ButterKnife fields are set before bindData is
        // ever called.
        ButterKnife.bind(this, itemView);
    }

    protected abstract void bindData(T data, int position, Context context);

    public BaseRecyclerViewAdapter<T> getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
