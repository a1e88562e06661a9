/*
 * A holder that turns a tap on its row into a call to the adapter's listener.
 */
package com.nordetix.sticker.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder whose row tap is passed to the adapter's OnItemClickListener with the position and item.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final BaseRecyclerAdapter adapter;

    public BaseRecyclerViewHolder(BaseRecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The whole row is the tap target.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so inserts or removals made since binding are taken
        // into account.
        int position = getAdapterPosition();
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(position, adapter.items.get(position));
        }
    }
}
