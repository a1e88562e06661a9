/*
 * Binds each image path in the grid preview strip to a square item, delegating the image load to
 * the activity and showing a check mark only on the selected item.
 */
package com.nordetix.sticker.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import it.sephiroth.android.library.widget.AbsHListView;

import com.nordetix.pipvideo.R;
import com.nordetix.sticker.adapter.ItemViewHolder;
import com.nordetix.sticker.adapter.base.BaseStickerAdapter;

import java.util.List;

class GridPreviewAdapter extends BaseStickerAdapter<String> {

	final GridPreviewActivity activity;

	public GridPreviewAdapter(GridPreviewActivity activity, Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		this.activity = activity;
		// Width and height both come from one dimension, so every item is square.
		int itemSize = context.getResources().getDimensionPixelSize(R.dimen.ps_edit_item_size);
		itemLayoutParams = new AbsHListView.LayoutParams(itemSize, itemSize);
	}

	@Override
	public void convert(ItemViewHolder holder, String itemData) {
		holder.getConvertView().setLayoutParams(itemLayoutParams);
		// Only one position matches at a time; with the initial -1 no item shows the check mark.
		if (holder.getPosition() == selectedPosition) {
			holder.getView(R.id.ps_edit_item_checked).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.ps_edit_item_checked).setVisibility(View.GONE);
		}
		ImageView imageView = (ImageView) holder.getView(R.id.ps_edit_item_img);
		// The activity decides how the image is loaded into the view.
		activity.displayImage(itemData, imageView);
	}

	/**
	 * -1 means nothing is selected yet.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// A full rebind is needed so the old item also loses its check mark.
		notifyDataSetChanged();
	}

	private AbsHListView.LayoutParams itemLayoutParams;
}
