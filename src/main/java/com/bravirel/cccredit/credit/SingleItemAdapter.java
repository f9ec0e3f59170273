/*
 * Adapts BaseListAdapter to a list with a single row type, which is given in the constructor and
 * reported through registerItemTypes.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;

import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;

import java.util.List;

/**
 * List adapter whose rows are all of one item type.
 */
public class SingleItemAdapter<T> extends BaseListAdapter<T> {
    private final Class<? extends AdapterItem<T>> itemType;

    public SingleItemAdapter(Context context, Class<? extends AdapterItem<T>> itemType) {
        super(context);
        this.itemType = itemType;
    }

    @Override
    protected void registerItemTypes(List<Class<? extends AdapterItem<T>>> itemTypes) {
        // Only this one type is registered, so every row uses it.
        itemTypes.add(itemType);
    }
}
