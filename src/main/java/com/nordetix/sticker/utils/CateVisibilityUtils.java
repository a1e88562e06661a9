/*
 * Decides at call time, from the file system, whether a category tile may be shown.
 */
package com.nordetix.sticker.utils;

import com.nordetix.sticker.model.Sticker;

import java.io.File;

public class CateVisibilityUtils {

	/**
	 * A category can be shown when its folder is there.
	 */
	public static boolean isVisible(Sticker category) {
		// An icon-only tile, whose path is null, is never visible.
		return category.getPath() != null && new File(category.getPath()).isDirectory();
	}
}
