package com.bravirel.cccredit.common.adapter;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/**
 * One row of a BaseListAdapter. Subclasses need a no-arg constructor (they are made by
 * reflection), a layout from @LayoutId or getLayoutId(), and fill the row in bindData.
 */
public abstract class AdapterItem<T> {
    /**
     * Null until onCreate runs, so getAdapter returns null before the row view exists.
     */
    private BaseListAdapter<T> adapter;

    public int getLayoutId() {
        return LayoutResolver.getLayoutId(this);
    }

    /**
     * Called once, after the row view is inflated; binds the ButterKnife fields to it.
     */
    void onCreate(BaseListAdapter<T> adapter, View itemView) {
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called on every display of a row, including recycled views, so it must set every view state
     * it changes.
     */
    protected abstract void bindData(T data, int position, Context context);

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }
}
