/*
 * Lists the sticker packs on storage as Sticker objects and shows or decodes single sticker
 * images. loadPacks scans AppConfig.stickerDir and turns each sub-folder into a Sticker with the
 * default icon. It also copies that pack's two seen-flags from the "prefs" preferences into it.
 * displayImage and loadSticker then work from plain file paths.
 */
package com.nordetix.sticker.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.constants.AppConfig;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.sticker.model.Sticker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the installed sticker packs and loads their images.
 */
public class StickerLoader {
	/**
	 * Prefs keys, followed by the pack's folder name, telling that a pack was opened from the item
	 * list or from the pack strip.
	 */
	public static final String KEY_LOOKED = "sticker_looked_";
	public static final String KEY_CATE_LOOKED = "sticker_cate_looked_";

	/**
	 * Created eagerly when the class loads, so getInstance never builds anything and ignores its
	 * context argument.
	 */
	private static final StickerLoader instance = new StickerLoader();

	public static StickerLoader getInstance(Context context) {
		return instance;
	}

	public void displayImage(String path, ImageView imageView, int failResId) {
		// Options are built per call because the fail image differs by caller;
		// IN_SAMPLE_POWER_OF_2 lets the loader decode at a power-of-two reduction to fit the view.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(failResId)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
	}

	public Bitmap loadSticker(String path) {
		// Decodes at full size and returns null when the file is missing or is not an image.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Every folder in the sticker folder, by name; a pack's id is its place in the list.
	 */
	public List<Sticker> loadPacks(Context context) {
		List<Sticker> packs = new ArrayList<Sticker>();
		File[] dirs = new File(AppConfig.stickerDir).listFiles();
		// listFiles gives null when the folder is missing or unreadable; an empty list then means
		// no packs.
		if (dirs == null) {
			return packs;
		}
		// Sorting by path fixes the order, and with it the ids, from one run to the next.
		Arrays.sort(dirs);
		for (File dir : dirs) {
			if (dir.isDirectory()) {
				// packs.size() counts only the folders kept so far, so plain files take no id: for
				// a, b.txt, c the ids are 0 for a and 1 for c.
				Sticker pack = new Sticker(packs.size(), dir.getName(), dir.getPath(), R.drawable.sticker_default);
				// A pack never opened has no key yet and reads the false default.
				pack.setLooked(PrefsUtils.getBoolean(context, "prefs", KEY_LOOKED + dir.getName(), false));
				pack.setCateLooked(PrefsUtils.getBoolean(context, "prefs", KEY_CATE_LOOKED + dir.getName(), false));
				packs.add(pack);
			}
		}
		return packs;
	}
}
