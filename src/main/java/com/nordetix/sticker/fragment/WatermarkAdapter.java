/*
 * List adapter for the watermark choice dialog. Each row's text comes from the string resource
 * pip_watermark_ followed by the row's position. Only the row whose position equals the saved
 * prefs_water_mark_id_pos (0 by default) shows a checked checkbox.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.pipvideo.utils.ResourceUtil;
import com.nordetix.sticker.recycler.ItemViewHolder;
import com.nordetix.sticker.recycler.base.BaseStickerAdapter;

import java.util.List;

class WatermarkAdapter extends BaseStickerAdapter<Integer> {
	final PipVideoFragment fragment;

	WatermarkAdapter(PipVideoFragment fragment, Context context, int layoutId, List<Integer> list) {
		super(context, layoutId, list);
		this.fragment = fragment;
	}

	@Override
	public void bindItem(ItemViewHolder holder, Integer watermarkId) {
		CheckBox checkBox = (CheckBox) holder.getView(R.id.item_check_box);
		// Clearing the change listener first keeps a recycled row's old listener from firing when
		// setChecked runs below.
		checkBox.setOnCheckedChangeListener(null);
		// The label uses the holder's position, not watermarkId; for example, position 2 reads
		// pip_watermark_2.
		holder.setText(R.id.info_text, ResourceUtil.getString(fragment.getActivity(), "pip_watermark_" + holder.getPosition()));
		if (holder.getPosition() == PrefsUtils.getInt(fragment.getActivity(),
				"prefs", "prefs_water_mark_id_pos", 0)) {
			checkBox.setChecked(true);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setChecked(false);
			checkBox.setVisibility(View.GONE);
		}
		checkBox.setOnClickListener(new WatermarkPosClickListener(this, holder));

	}
}
