/*
 * Adapts a list to a RecyclerView whose rows all share one layout. onCreateViewHolder inflates
 * that layout into an ItemViewHolder, and onBindViewHolder passes the holder and the item at its
 * position to the subclass's convert. getItemCount reads the same list, so setData only has to
 * swap the reference and redraw every row.
 */
package com.nordetix.sticker.base.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordetix.sticker.base.ItemViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over one item layout. It keeps the caller's list itself, not a copy, so a
 * change to that list shows after a notify.
 */
public abstract class BaseStickerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    private final Context context;
    private final int layoutResId;
    protected List<T> items;

    public BaseStickerAdapter(Context context, int layoutResId, List<T> dataSet) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = dataSet;
    }

    public abstract void convert(ItemViewHolder holder, T item);

    public void setData(List<T> dataSet) {
        items = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the row's layout parameters.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        convert(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
