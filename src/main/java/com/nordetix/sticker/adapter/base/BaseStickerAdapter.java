/*
 * An ArrayAdapter that keeps the row layout id so getView can inflate rows itself and hand a
 * holder to convert. Subclasses only fill the holder for one item.
 */
package com.nordetix.sticker.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nordetix.sticker.adapter.ItemViewHolder;

import java.util.List;

/**
 * List adapter that inflates the given layout once per row and hands each row's holder to convert.
 */
public abstract class BaseStickerAdapter<T> extends ArrayAdapter<T> {
	private final int resource;

	public BaseStickerAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row must carry its ItemViewHolder as its tag, since the cast here has no
		// other source for it.
		ItemViewHolder holder = convertView == null
				? new ItemViewHolder(LayoutInflater.from(getContext()).inflate(resource, parent, false))
				: (ItemViewHolder) convertView.getTag();
		// The position is updated before convert, so a recycled holder reports the row it now
		// shows.
		holder.setPosition(position);
		convert(holder, getItem(position));
		// The holder's own view is returned, so a new row is the view that was just inflated.
		return holder.getConvertView();
	}

	public abstract void convert(ItemViewHolder holder, T item);
}
