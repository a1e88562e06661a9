/*
 * Holds the item list and the click listener for its RecyclerView. BaseRecyclerViewHolder reads
 * both when a row is tapped.
 */
package com.nordetix.sticker.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nordetix.sticker.common.OnItemClickListener;

import java.util.List;

/**
 * RecyclerView adapter over a list held by reference. Subclasses make the holders and bind one
 * item; a tap on a row reaches the OnItemClickListener through BaseRecyclerViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified.
     */
    protected List<T> items;
    /**
     * Package-private so BaseRecyclerViewHolder can read it. It may be null, and then taps do
     * nothing.
     */
    OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looks up the item by position, so subclasses get it without touching the list.
        onBindViewHolder(holder, position, items.get(position));
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
