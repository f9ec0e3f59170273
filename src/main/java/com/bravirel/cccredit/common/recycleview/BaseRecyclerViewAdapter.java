/*
 * Keeps its own list of rows and creates each holder by reflection. onCreateViewHolder takes the
 * class registered at the view type's index, inflates that class's @LayoutId, and calls its (View)
 * constructor. onBindViewHolder attaches the adapter to the holder before binding, so bindData can
 * reach it.
 */
package com.bravirel.cccredit.common.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravirel.cccredit.common.adapter.LayoutResolver;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose holders are BaseRecycleViewHolders. Subclasses register the holder
 * classes; a row's view type is the index of its class (0 unless getItemViewType is overridden).
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder<T>> {
    private final Context context;
    private final List<T> items = new ArrayList<>();
    private List<Class<?>> viewClasses;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    protected abstract void registerViewClasses(List<Class<?>> viewClasses);

    public void setItems(List<T> items) {
        this.items.clear();
        appendItems(items);
    }

    public void appendItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseRecycleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Registration waits for the first holder, by which time subclass constructors have set
        // their fields.
        if (viewClasses == null) {
            viewClasses = new ArrayList<>();
            registerViewClasses(viewClasses);
        }
        Class<?> type = viewClasses.get(viewType);
        // The layout is looked up on the holder class itself, walking up its superclasses, since
        // no instance exists yet.
        View view = LayoutInflater.from(context).inflate(LayoutResolver.getLayoutId(type), parent, false);
        try {
            // A holder without a (View) constructor, or one whose constructor throws, fails with
            // IllegalStateException.
            Constructor<?> constructor = type.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (BaseRecycleViewHolder<T>) constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder<T> holder, int position) {
        // Set on each bind because the holder's constructor receives no adapter.
        holder.adapter = this;
        holder.bindData(items.get(position), position, context);
    }
}
