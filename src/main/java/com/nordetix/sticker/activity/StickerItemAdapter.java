/*
 * Shows stickers in a grid from drawables supplied by each Sticker, with a "not looked" badge
 * tagged per id. The list passed to the constructor is kept by reference and changed in place by
 * addStickers and removeStickers. Neither of those methods refreshes the view, so callers must
 * call notifyDataSetChanged themselves.
 */
package com.nordetix.sticker.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nordetix.sticker.model.Sticker;

import java.util.List;

public class StickerItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Sticker> stickers;

	public StickerItemAdapter(Context context, List<Sticker> stickers) {
		super();
		inflater = LayoutInflater.from(context);
		this.stickers = stickers;
		this.context = context;

	}

	public int getCount() {
		return stickers.size();
	}

	public Object getItem(int position) {
		return getSticker(position);
	}

	public Sticker getSticker(int position) {
		return stickers.get(position);
	}

	public long getItemId(int position) {
		return getSticker(position).getId();
	}

	private Context context;

	/**
	 * For example, id 3 gives "imageview_not_looked_3".
	 */
	public static final String getNotLookedTag(int id) {
		return "imageview_not_looked_" + id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sta_item, parent, false);
		}
		Sticker sticker = getSticker(position);

		ImageView imgView = (ImageView) convertView.findViewById(R.id.sta_item_img);
		// A sticker whose id is Integer.MAX_VALUE is centered without scaling; every other sticker
		// is cropped to fill.
		if (sticker.getId() == Integer.MAX_VALUE) {
			imgView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The drawable comes from the sticker itself, not from a URL load.
		imgView.setImageDrawable(sticker.getDrawable(context));
		ImageView imageView = (ImageView) convertView.findViewById(R.id.sta_item_new);
		imageView.setTag(getNotLookedTag(sticker.getId()));
		// The badge shows until the sticker is marked as looked.
		imageView.setVisibility(sticker.isLooked() ? View.GONE : View.VISIBLE);
		return convertView;
	}

	// inserted after the first item
	public void addStickers(List<Sticker> stickers) {
		// Throws IndexOutOfBoundsException if the list is empty, because index 1 is then past the
		// end.
		this.stickers.addAll(1, stickers);
	}

	public void removeStickers(List<Sticker> stickers) {
		// Removes every element equal to one given, including duplicates.
		this.stickers.removeAll(stickers);

	}

	public int indexOfSticker(Sticker sticker) {
		// Returns -1 when the sticker is not in the list.
		return stickers.indexOf(sticker);
	}

}
