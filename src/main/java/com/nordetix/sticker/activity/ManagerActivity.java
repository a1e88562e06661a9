/*
 * Lists the installed sticker packs from StickerLoader. The adapter gets this activity so a row's
 * delete button can ask confirmDeleteSticker. When the user confirms, ManagerDeleteListener calls
 * deleteSticker, which removes the pack's folder and then its row.
 */
package com.nordetix.sticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.utils.FileUtils;
import com.nordetix.sticker.loader.StickerLoader;
import com.nordetix.sticker.model.Sticker;

import java.io.File;

/**
 * Lists the installed sticker packs; a row opens the pack's preview, its button deletes the pack
 * once the user confirms.
 */
public class ManagerActivity extends BaseActivityAppCompat implements AdapterView.OnItemClickListener {
	private StickerManagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_manager);
		ListView listView = (ListView) findViewById(R.id.manager_list);
		adapter = new StickerManagerAdapter(this, this, StickerLoader.getInstance(this).loadPacks(this));
		listView.setAdapter(adapter);
		// With no packs the list shows the empty view in its place.
		listView.setEmptyView(findViewById(R.id.manager_empty));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, GridPreviewActivity.class)
				.putExtra(GridPreviewActivity.EXTRA_GRID_DATA, adapter.getSticker(position)));
	}

	void confirmDeleteSticker(Sticker sticker) {
		// One listener handles both buttons, so it has to tell delete and cancel apart by which
		// button was pressed.
		ManagerDeleteListener listener = new ManagerDeleteListener(this, sticker);
		new AlertDialog.Builder(this).setMessage(getString(R.string.sticker_delete_confirm, sticker.getTitle()))
				.setPositiveButton(R.string.delete, listener)
				.setNegativeButton(android.R.string.cancel, listener).show();
	}

	void deleteSticker(Sticker sticker) {
		// Files go first and the row second. The list keeps a row until its folder deletion has
		// been tried.
		deleteDir(new File(sticker.getPath()));
		adapter.removeSticker(sticker);
	}

	/**
	 * Deletes depth first, because a directory can only be deleted once it is empty. For example,
	 * pack/a.png and pack/sub/b.png go in the order a.png, then b.png, then sub, then pack.
	 */
	private static void deleteDir(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or a directory that can't be read. Such a file
		// is deleted directly.
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		FileUtils.deleteFile(file);
	}
}
