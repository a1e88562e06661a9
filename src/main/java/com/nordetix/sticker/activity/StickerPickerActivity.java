/*
 * Lets the user pick a sticker. Packs are loaded again on every onResume into two strips. One
 * strip holds the pack names. The other holds a manager tile followed by the packs as tiles. Both
 * strips call onItemClick, which tells them apart by the parent's id. A tapped pack's stickers are
 * shown by swapping the fragment in the grid. A sticker's fragment calls back through
 * OnStickerSelectedListener, which sets the result and closes the picker.
 */
package com.nordetix.sticker.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.sticker.fragment.StickerGridFragment;
import com.nordetix.sticker.fragment.StickerListFragment;
import com.nordetix.sticker.fragment.callback.OnStickerSelectedListener;
import com.nordetix.sticker.loader.StickerLoader;
import com.nordetix.sticker.model.Sticker;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

/**
 * Lets the user pick a sticker: the packs in a strip with their names, the chosen pack's stickers
 * in a grid, and the packs as tiles after a tile that opens the pack manager. The tapped sticker
 * goes back to the caller: its path under EXTRA_STICKER_PATH, or a loaded bitmap under "data".
 */
public class StickerPickerActivity extends BaseActivityAppCompat implements OnStickerSelectedListener,
		AdapterView.OnItemClickListener {
	public static final String EXTRA_STICKER_PATH = "extra_sticker_path";

	/**
	 * Rebuilt on each resume, together with itemAdapter, so they always match the packs last
	 * loaded.
	 */
	private StickerCateAdapter cateAdapter;
	private StickerItemAdapter itemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_picker);
		((HListView) findViewById(R.id.sticker_cate_list)).setOnItemClickListener(this);
		((HListView) findViewById(R.id.sticker_item_list)).setOnItemClickListener(this);
	}

	/**
	 * Reads the packs again on every return, since the manager may have deleted some.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		List<Sticker> packs = StickerLoader.getInstance(this).loadPacks(this);
		cateAdapter = new StickerCateAdapter(this, packs);
		((HListView) findViewById(R.id.sticker_cate_list)).setAdapter(cateAdapter);
		// The manager tile goes in before addStickers adds the packs, so with packs A and B the
		// strip reads manager, A, B.
		List<Sticker> items = new ArrayList<Sticker>();
		// Its id of Integer.MAX_VALUE is what onItemClick looks for to open the manager.
		items.add(new Sticker(Integer.MAX_VALUE, null, null, android.R.drawable.ic_menu_manage));
		itemAdapter = new StickerItemAdapter(this, items);
		itemAdapter.addStickers(packs);
		((HListView) findViewById(R.id.sticker_item_list)).setAdapter(itemAdapter);
		// The grid always starts on the first pack, or on the empty grid when there are no packs.
		showPack(packs.isEmpty() ? null : packs.get(0));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.sticker_cate_list) {
			Sticker pack = cateAdapter.getSticker(position);
			pack.setCateLooked(true);
			// The looked flag is saved under the key prefix followed by the pack title, so packs
			// with the same title share one flag. The badge stays hidden after the packs are
			// loaded again.
			PrefsUtils.putBoolean(this, "prefs", StickerLoader.KEY_CATE_LOOKED + pack.getTitle(), true);
			// The badge is found in the tapped row by a tag made from the pack id and hidden at
			// once, without waiting for the adapter to redraw.
			view.findViewWithTag(StickerCateAdapter.getNewStickerCateTag(pack.getId())).setVisibility(View.GONE);
			showPack(pack);
		} else if (id == Integer.MAX_VALUE) {
			startActivity(new Intent(this, ManagerActivity.class));
		} else {
			Sticker pack = itemAdapter.getSticker(position);
			pack.setLooked(true);
			PrefsUtils.putBoolean(this, "prefs", StickerLoader.KEY_LOOKED + pack.getTitle(), true);
			view.findViewWithTag(StickerItemAdapter.getNotLookedTag(pack.getId())).setVisibility(View.GONE);
			showPack(pack);
		}
	}

	/**
	 * A pack whose folder is gone, or no pack, shows the grid's empty view.
	 */
	private void showPack(Sticker pack) {
		// The fragment manager's replace swaps out whatever fragment is in the grid.
		Fragment fragment = pack == null ? null : StickerListFragment.newInstanceFromFolder(pack);
		getFragmentManager().beginTransaction()
				.replace(R.id.sticker_grid, fragment != null ? fragment : StickerGridFragment.newInstance()).commit();
	}

	@Override
	public void onStickerSelected(String path) {
		// The path result and the bitmap result both return RESULT_OK and close the picker. The
		// caller tells them apart by which extra is present.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_STICKER_PATH, path));
		finish();
	}

	@Override
	public void onStickerSelected(Bitmap sticker) {
		setResult(RESULT_OK, new Intent().putExtra("data", sticker));
		finish();
	}
}
