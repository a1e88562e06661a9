/*
 * A RecyclerView holder that remembers child views by id, so each id is searched in the row once.
 */
package com.nordetix.sticker.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView holder that finds its child views once and keeps them.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // For example, the first call for an image id searches the row and stores the view. Later
        // calls return the stored view.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // An id missing from the row stores null. Since a null entry looks unfilled, that id
            // is searched again on every call.
            views.put(id, view);
        }
        // The cast is unchecked. A wrong type parameter fails with ClassCastException where the
        // caller uses the result.
        return (V) view;
    }

    public void setChildClickListener(int id, View.OnClickListener listener) {
        // The id must exist in the row. A missing view gives a NullPointerException here.
        findViewById(id).setOnClickListener(listener);
    }

    public void setChildLongClickListener(int id, View.OnLongClickListener listener) {
        findViewById(id).setOnLongClickListener(listener);
    }
}
