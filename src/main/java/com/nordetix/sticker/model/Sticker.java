/*
 * Holds one tile of the sticker screens. Id, title, folder path and fallback icon are fixed at
 * construction, while the two seen-flags are set afterwards. With a path, the icon URL, drawable
 * and image list all come from files in that folder, and preview.png serves as the icon but is
 * left out of the image list. With a null path, only the resource icon is used.
 */
package com.nordetix.sticker.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sticker pack (a folder of images with a preview.png), or a tile of the sticker lists that has
 * only an icon (path null).
 */
public class Sticker implements Serializable {
	private final int id;
	private final String title;
	private final String path;
	private final int iconResId;
	private boolean looked;
	private boolean cateLooked;

	public Sticker(int id, String title, String path, int iconResId) {
		this.id = id;
		this.title = title;
		this.path = path;
		this.iconResId = iconResId;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The pack's folder.
	 */
	public String getPath() {
		return path;
	}

	public String getIconUrl() {
		return path == null ? null : "file://" + getPreviewFile().getAbsolutePath();
	}

	/**
	 * The pack's preview, or the icon when there is none.
	 */
	public Drawable getDrawable(Context context) {
		// createFromPath yields null for a missing or undecodable preview, which falls through to
		// the icon resource.
		Drawable drawable = path == null ? null : Drawable.createFromPath(getPreviewFile().getPath());
		return drawable != null ? drawable : ContextCompat.getDrawable(context, iconResId);
	}

	/**
	 * The pack's images by name, without the preview, each as "file:///" followed by its absolute
	 * path, which both ImageLoadHelper and the image loader read.
	 */
	public List<String> getImgList() {
		List<String> images = new ArrayList<String>();
		File[] files = new File(path).listFiles();
		// Sorting makes the image order follow the file names.
		Arrays.sort(files);
		for (File file : files) {
			// File.equals compares paths, and both files are built from the same folder and name,
			// so the preview is matched by name alone.
			if (!file.equals(getPreviewFile())) {
				images.add("file:///" + file.getAbsolutePath());
			}
		}
		return images;
	}

	private File getPreviewFile() {
		return new File(path, "preview.png");
	}

	public boolean isLooked() {
		return looked;
	}

	public void setLooked(boolean looked) {
		this.looked = looked;
	}

	public boolean isCateLooked() {
		return cateLooked;
	}

	public void setCateLooked(boolean cateLooked) {
		this.cateLooked = cateLooked;
	}
}
