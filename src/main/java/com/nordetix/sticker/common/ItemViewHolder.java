/*
 * Wraps one row view for list adapters. The constructor stores the holder as the view's tag, so an
 * adapter handed a reused row gets the same holder back. getView caches child views by id, so each
 * found child is searched for in the row only once.
 */
package com.nordetix.sticker.common;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of a list row: the row view, its current position and the child views found so far.
 */
public class ItemViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();
	private int position;

	public ItemViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * Set by the adapter on every getView, because rows are reused.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public int getPositionIndex() {
		return position;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		// An id missing from the row gives null, and a stored null reads as absent, so such an id
		// is searched for again on every call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public void setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
	}
}
