/*
 * Lists downloaded stickers for the manager screen, each with an icon and a delete button. The
 * adapter is the only click listener for all delete buttons. Each button carries its row's Sticker
 * as its tag, so a click is mapped back to that sticker and passed to the activity for
 * confirmation. Once the activity deletes the sticker, removeSticker drops it from the shared list
 * and refreshes the rows.
 */
package com.nordetix.sticker.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.common.image.DefaultImageDisplayer;
import com.nordetix.pipvideo.R;
import com.nordetix.sticker.model.Sticker;

import java.util.List;

class StickerManagerAdapter extends BaseAdapter implements View.OnClickListener {


	final ManagerActivity activity;

	/**
	 * Icons are cached on disk only, not in memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new DefaultImageDisplayer()).cacheOnDisk(true).build();

	public StickerManagerAdapter(ManagerActivity activity, Context context, List<Sticker> stickers) {
		super();
		this.activity = activity;
		this.stickers = stickers;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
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

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is rebound below, including its button tag.
			convertView = inflater.inflate(R.layout.pm_item, parent, false);
		}

		Sticker sticker = getSticker(position);
		ImageView imgView = (ImageView) convertView.findViewById(R.id.pm_item_img);
		// A new listener is made on each bind. Its onLoadingStarted puts the default sticker
		// drawable on the view.
		imageLoader.displayImage(sticker.getIconUrl(), imgView, options, new ManagerImageLoadingListener(this));
		// A new listener is made on each bind. Its onLoadingStarted puts the default sticker
		// drawable on the view.
		ImageButton img = (ImageButton) convertView.findViewById(R.id.pm_item_delete);
		img.setOnClickListener(this);
		// The tag is reset on every bind so a recycled button always points to the sticker now in
		// its row.
		img.setTag(sticker);
		return convertView;
	}

	private List<Sticker> stickers;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public void removeSticker(Sticker sticker) {
		// Refreshes only when a sticker equal to the given one was present.
		if (stickers.remove(sticker)) {
			notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView tells which row's sticker was tapped.
		Sticker sticker = (Sticker) v.getTag();
		// Nothing is removed here; the activity first asks for confirmation.
		activity.confirmDeleteSticker(sticker);

	}

}
