/*
 * Shows a pack's images in a horizontal strip, with the selected one shown large above it. The
 * strip adapter and click listener both get this activity. They mark the selection, and images
 * load through displayImage.
 */
package com.nordetix.sticker.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nordetix.sticker.model.Sticker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import it.sephiroth.android.library.widget.HListView;

/**
 * Shows a pack's images: one large, and all of them in a strip below; a tap on the strip shows
 * that image large and marks it. It opens on the first.
 */
public class GridPreviewActivity extends BaseActivityAppCompat {
	public static final String EXTRA_GRID_DATA = "extra_grid_data";

	Sticker gridData;
	ImageView previewView;
	GridPreviewAdapter previewAdapter;
	/**
	 * Position of the marked image in the strip.
	 */
	int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_preview);
		gridData = (Sticker) getIntent().getSerializableExtra(EXTRA_GRID_DATA);
		previewView = (ImageView) findViewById(R.id.grid_preview_img);
		List<String> images = gridData.getImgList();
		// The activity is passed both as context and as the owner the adapter calls back to.
		previewAdapter = new GridPreviewAdapter(this, this, R.layout.ps_edit_item, images);
		HListView listView = (HListView) findViewById(R.id.grid_preview_list);
		listView.setAdapter(previewAdapter);
		listView.setOnItemClickListener(new GridItemClickListener(this));
		// Opening on the first image goes through the same click path as a tap, so it is shown
		// large and marked. An empty pack has no position 0, so nothing is selected.
		if (!images.isEmpty()) {
			listView.performItemClick(null, 0, 0);
		}
	}

	void displayImage(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView, new GridImageLoadingListener(this));
	}
}
