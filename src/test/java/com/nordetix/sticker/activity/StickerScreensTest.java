/*
 * Tests the sticker picker, the pack manager and the grid preview against real pack folders,
 * written under AppConfig.stickerDir before each test and removed after it. Pack a has a grey
 * preview plus red and blue stickers, and pack b has only a green sticker. That way each screen's
 * counts, order and shown images can be checked by count and colour. HListView rows are read
 * through row(), and images that the loader decodes off the main thread are awaited by polling the
 * looper.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.constants.AppConfig;
import com.nordetix.sticker.model.Sticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import it.sephiroth.android.library.widget.HListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8: the sticker picker, the pack manager and the pack preview, with packs put in the sticker folder
 * ("a": a preview and two stickers, "b": one sticker and no preview).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerScreensTest {
	/**
	 * Pack folders are kept so tests can compare paths and check that folders exist after deletes.
	 */
	private File packA;
	private File packB;

	@Before
	public void putPacks() throws Exception {
		// Preview colour first, then one sticker per further colour: pack a gets a grey preview, a
		// red s0 and a blue s1.
		packA = pack("a", Color.GRAY, Color.RED, Color.BLUE);
		// A preview colour of 0 means no preview file, so b holds only s0.png.
		packB = pack("b", 0, Color.GREEN);
	}

	@After
	public void removePacks() {
		// Removes the whole sticker folder, not just the two packs, so nothing carries over into
		// the next test.
		delete(new File(AppConfig.stickerDir));
	}

	@Test
	public void pickerShowsPacksAndStickersAndReturnsTheTappedOne() {
		StickerPickerActivity activity = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
		ViewGroup cates = row(activity, R.id.sticker_cate_list);
		// Two packs give two category cells, listed a then b.
		assertEquals(2, cates.getChildCount());
		assertEquals("a", ((TextView) cates.getChildAt(0).findViewById(R.id.sca_item_title)).getText());
		assertEquals("b", ((TextView) cates.getChildAt(1).findViewById(R.id.sca_item_title)).getText());
		assertEquals(3, row(activity, R.id.sticker_item_list).getChildCount());

		GridView grid = (GridView) activity.findViewById(R.id.gv);
		// Pack a is selected first, and its grid lists its two stickers without the preview file.
		assertEquals(2, grid.getAdapter().getCount());
		String path = (String) grid.getAdapter().getItem(1);
		assertTrue(path.startsWith(packA.getPath()) && !path.endsWith("preview.png"));
		// Tapping finishes the picker with RESULT_OK and puts the tapped path under
		// EXTRA_STICKER_PATH.
		grid.performItemClick(null, 1, 0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra(StickerPickerActivity.EXTRA_STICKER_PATH));
	}

	@Test
	public void packWithoutPreviewListsItsStickersAndItsBadgeGoesOnce() {
		StickerPickerActivity activity = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
		View cateB = row(activity, R.id.sticker_cate_list).getChildAt(1);
		// Pack b shows its new badge until it is first opened.
		assertEquals(View.VISIBLE, cateB.findViewById(R.id.sca_item_new).getVisibility());
		cateB.performClick();
		// Draining the looper lets the work posted by the click fill the grid with b's sticker.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.gv);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(new File(packB, "s0.png").getPath(), grid.getAdapter().getItem(0));
		assertEquals(View.GONE, cateB.findViewById(R.id.sca_item_new).getVisibility());

		// A fresh picker still hides b's badge, so the seen state outlives the first activity,
		// while a, never tapped, keeps its badge.
		StickerPickerActivity again = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
		assertEquals(View.GONE, row(again, R.id.sticker_cate_list).getChildAt(1).findViewById(R.id.sca_item_new).getVisibility());
		assertEquals(View.VISIBLE, row(again, R.id.sticker_cate_list).getChildAt(0).findViewById(R.id.sca_item_new).getVisibility());
		// The first cell of the item row opens ManagerActivity.
		row(again, R.id.sticker_item_list).getChildAt(0).performClick();
		Intent started = shadowOf(again).getNextStartedActivity();
		assertEquals(ManagerActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void managerDeletesAPackOnlyAfterConfirming() {
		ManagerActivity activity = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.manager_list);
		assertEquals(2, list.getAdapter().getCount());
		// A delete button opens an AlertDialog; getView builds a fresh row each time, which is
		// then clicked.
		list.getAdapter().getView(0, null, list).findViewById(R.id.pm_item_delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button dismisses the dialog and keeps both packs and both list entries.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(packA.isDirectory());
		assertEquals(2, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).findViewById(R.id.pm_item_delete).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button removes pack a's folder and its entry, leaving b as the only item.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(packA.exists());
		assertTrue(packB.isDirectory());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("b", ((Sticker) list.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void gridPreviewShowsTheTappedImageLargeAndMarksIt() throws Exception {
		// Opens the preview with pack a as a Sticker built from its folder path.
		Intent intent = new Intent().putExtra(GridPreviewActivity.EXTRA_GRID_DATA, new Sticker(0, "a", packA.getPath(), 0));
		GridPreviewActivity activity = Robolectric.buildActivity(GridPreviewActivity.class, intent).setup().get();
		ViewGroup strip = row(activity, R.id.grid_preview_list);
		// The strip holds a's two stickers, not its preview.
		assertEquals(2, strip.getChildCount());
		// On open, the first sticker (red) is shown large and its cell is marked.
		assertEquals(Color.RED, waitForPreviewColor(activity, Color.RED));
		assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.ps_edit_item_checked).getVisibility());

		// Tapping the second cell switches the large image to blue and moves the mark from the
		// first cell to the second.
		strip.getChildAt(1).performClick();
		assertEquals(Color.BLUE, waitForPreviewColor(activity, Color.BLUE));
		assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.ps_edit_item_checked).getVisibility());
		assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.ps_edit_item_checked).getVisibility());
	}

	/** The image loader decodes off the main thread: waits up to 2 s for the large image to show the colour. */
	private static int waitForPreviewColor(GridPreviewActivity activity, int color) throws InterruptedException {
		int shown = 0;
		// Polls up to 200 rounds of 10 ms and returns the last colour seen, so a timeout shows as
		// a mismatch in the caller's assertEquals rather than an exception here; pixel (0, 0) is
		// enough because every image is one solid colour.
		for (int i = 0; i < 200 && shown != color; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			ImageView image = (ImageView) activity.findViewById(R.id.grid_preview_img);
			if (image.getDrawable() instanceof BitmapDrawable) {
				shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
			}
		}
		return shown;
	}

	/** The row inside the HListView (its only child). */
	private static ViewGroup row(Activity activity, int id) {
		// Relies on the HListView having laid out exactly one child that holds all the cells.
		return (ViewGroup) ((HListView) activity.findViewById(id)).getChildAt(0);
	}

	/** A pack folder with a preview of that colour (none for 0) and one sticker per further colour. */
	private static File pack(String name, int preview, int... stickers) throws Exception {
		File dir = new File(AppConfig.stickerDir, name);
		dir.mkdirs();
		// Because 0 skips the preview, Color.TRANSPARENT, which is also 0, cannot be used as a
		// preview colour.
		if (preview != 0) {
			png(new File(dir, "preview.png"), preview);
		}
		for (int i = 0; i < stickers.length; i++) {
			// Sticker files are named s0, s1 and so on, in the order the colours are given.
			png(new File(dir, "s" + i + ".png"), stickers[i]);
		}
		return dir;
	}

	private static void png(File file, int color) throws Exception {
		// Solid 16x16 images keep the files small and still decode to a readable colour.
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file or a missing path, which ends the recursion; children
		// are deleted first because a folder that is not empty cannot be deleted.
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
