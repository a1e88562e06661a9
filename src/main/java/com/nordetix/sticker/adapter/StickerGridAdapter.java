/*
 * Grid adapter over image URLs with an optional per-cell checkbox, using the convertView holder
 * pattern. A new cell is inflated and gets a GridViewHolder stored as its tag, while a recycled
 * cell reuses that holder. Checked positions live in checkedStates, fed through the box's position
 * tag. A null list counts as empty for getCount and getItem.
 */
package com.nordetix.sticker.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.imageloader.ImageManager;

import java.util.List;

public class StickerGridAdapter extends BaseAdapter {
	public static int MODE_HIDE_CHECKBOX = 0;
	public static int MODE_SHOW_CHECKBOX = 1;
	private Context context;
	private List<String> items;
	SparseBooleanArray checkedStates;
	private int mode;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sticker_image_item, parent, false);
			holder = new GridViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox_image);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		if (items.size() > 0) {
			if (mode == MODE_HIDE_CHECKBOX) {
				holder.checkBox.setVisibility(View.GONE);
				holder.checkBox.setChecked(false);
			} else if (mode == MODE_SHOW_CHECKBOX) {
				holder.checkBox.setVisibility(View.VISIBLE);
			}

			ImageManager.getInstance().displayImage(items.get(position),
					holder.imageView);
			// Tag and listener are replaced before setChecked, so the restored state is recorded
			// against this position rather than the one the recycled cell last showed.
			holder.checkBox.setTag(position);
			holder.checkBox
					.setOnCheckedChangeListener(new CheckChangeListener(this));
			holder.checkBox.setChecked(checkedStates.get(position));
		}
		return convertView;
	}

}
