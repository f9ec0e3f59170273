/*
 * Holds its own list of rows and binds each row through an AdapterItem created by reflection from
 * the class registered for that row's view type. getView inflates the item's layout only when no
 * recycled view is given, keeps the item in the view's tag and reuses it afterwards, so each item
 * object lives as long as its row view. setItems and addItems change the internal list and then
 * notify the ListView.
 */
package com.bravirel.cccredit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * ListAdapter whose rows are AdapterItems. Subclasses register the item classes; a row's view
 * type is the index of its class in that list (0 unless getItemViewType is overridden).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own list: a list passed in is copied, so later changes to it show only through
     * setItems or addItems.
     */
    private final List<T> items = new ArrayList<>();
    private List<Class<? extends AdapterItem<T>>> itemTypes;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public BaseListAdapter(Context context, List<T> items) {
        this(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    protected abstract void registerItemTypes(List<Class<? extends AdapterItem<T>>> itemTypes);

    /**
     * Registered on first use, so subclass fields set in the constructor are already there.
     */
    private List<Class<? extends AdapterItem<T>>> getItemTypes() {
        if (itemTypes == null) {
            itemTypes = new ArrayList<>();
            registerItemTypes(itemTypes);
        }
        return itemTypes;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        addItems(items);
    }

    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        // Notifies even when items is null, so addItems(null) just refreshes the list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Kept at least 1 because ListView needs a positive count, even when no type is
        // registered.
        return Math.max(1, getItemTypes().size());
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem<T> item;
        if (convertView == null) {
            // The view type indexes itemTypes, e.g. a view type of 1 picks the second registered
            // class; an index past the list throws IndexOutOfBoundsException.
            item = createItem(getItemTypes().get(getItemViewType(position)));
            convertView = LayoutInflater.from(context).inflate(item.getLayoutId(), parent, false);
            item.onCreate(this, convertView);
            convertView.setTag(item);
        } else {
            // ListView recycles only views of the same view type, so the tag holds an item of the
            // matching class.
            item = (AdapterItem<T>) convertView.getTag();
        }
        item.bindData(getItem(position), position, context);
        return convertView;
    }

    private AdapterItem<T> createItem(Class<? extends AdapterItem<T>> type) {
        try {
            Constructor<? extends AdapterItem<T>> constructor = type.getDeclaredConstructor();
            // Private no-arg constructors are allowed; any failure, including a missing
            // constructor, becomes IllegalStateException.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
