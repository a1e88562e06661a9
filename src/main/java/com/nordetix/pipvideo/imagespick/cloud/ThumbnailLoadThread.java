/*
 * Marks the item as loading as soon as the thread object is built, so the flag is already true
 * before start() runs. The finally block clears it whether the fetch worked, hit a Dropbox error
 * or ran out of memory.
 */
package com.nordetix.pipvideo.imagespick.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.io.IOException;

/**
 * Fetches one entry's thumbnail on its own thread, caches it under the entry's path, then posts
 * message 0 to the loader's handler.
 */
class ThumbnailLoadThread extends Thread{

	private CloudFileState item;
	final CloudImageLoader loader;

	public ThumbnailLoadThread(CloudImageLoader loader, CloudFileState item) {
		super();
		this.loader = loader;
		this.item = item;
		item.setLoading(true);
	}

	@Override
	public void run() {
		super.run();

		DropboxAPI.DropboxInputStream inputStream = null;
		try {
			inputStream = loader.dropboxApi.getThumbnailStream(item.getEntry().path, DropboxAPI.ThumbSize.ICON_256x256, DropboxAPI.ThumbFormat.PNG);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			loader.thumbnailCache.put(item.getEntry().path, bitmap);
			// The message is sent only after the put, so a handler that reads the cache finds the
			// new bitmap.
			loader.handler.sendEmptyMessage(0);
		} catch (DropboxException e) {
			// Failures are only printed and no message reaches the handler, so the loading flag
			// going false is the only sign that the fetch ended.
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			item.setLoading(false);
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
	
}
