/*
 * Backs a list widget with an ArrayAdapter whose getView either inflates a fresh row or reuses a
 * recycled one, then lets the subclass fill it.
 */
package com.nordetix.sticker.recycler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nordetix.sticker.recycler.ItemViewHolder;

import java.util.List;

/**
 * List adapter (also for dialog lists) that inflates layoutId once per row and hands each row's
 * holder to bindItem.
 */
public abstract class BaseStickerAdapter<T> extends ArrayAdapter<T> {
	private final int layoutId;

	public BaseStickerAdapter(Context context, int layoutId, List<T> list) {
		super(context, layoutId, list);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row's holder is recovered from the tag its ItemViewHolder constructor set, so
		// every convertView passed back must have been made by this method.
		ItemViewHolder holder = convertView == null
				? new ItemViewHolder(LayoutInflater.from(getContext()).inflate(layoutId, parent, false))
				: (ItemViewHolder) convertView.getTag();
		holder.setPosition(position);
		// getItem reads the list given to the ArrayAdapter constructor, so the subclass always
		// binds the item at this row's current position.
		bindItem(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void bindItem(ItemViewHolder holder, T item);
}
