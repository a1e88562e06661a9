/*
 * Thumbnail cache keyed by a cloud entry's path. It is filled by background ThumbnailLoadThreads,
 * which receive this object and so share its API client, map and handler.
 */
package com.nordetix.pipvideo.imagespick.cloud;

import android.graphics.Bitmap;
import android.os.Handler;

import com.dropbox.client2.DropboxAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Cloud thumbnails by entry path. A missing one is loaded on a ThumbnailLoadThread, which then sends
 * message 0 to the handler.
 */
public class CloudImageLoader {
	final DropboxAPI dropboxApi;
	/**
	 * Wrapped in a synchronized map because the loader threads that receive this object share it
	 * with the caller's thread.
	 */
	final Map<String, Bitmap> thumbnailCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	final Handler handler;

	public CloudImageLoader(DropboxAPI dropboxApi, Handler handler) {
		this.dropboxApi = dropboxApi;
		this.handler = handler;
	}

	/**
	 * The cached thumbnail of the state's entry, or null after starting its load if it has none and none runs.
	 */
	public Bitmap getThumbnail(CloudFileState state) {
		// A load starts only when no bitmap is cached and the state reports no load in progress.
		// The first call for a path therefore usually returns null, and the caller asks again
		// after the handler's message.
		if (!thumbnailCache.containsKey(state.getEntry().path) && !state.isLoading()) {
			new ThumbnailLoadThread(this, state).start();
		}
		return thumbnailCache.get(state.getEntry().path);
	}
}
