package com.nordetix.pipvideo.imagespick.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Fetches one entry's thumbnail on its own thread, caches it under the entry's g value, then posts
 * message 0 to the loader's handler.
 */
class ThumbnailLoadThread extends Thread{

	private CloudFileState item;
	final CloudImageLoader loader;

	public ThumbnailLoadThread(CloudImageLoader loader, CloudFileState item) {
		super();
		this.loader = loader;
		this.item = item;
		// The item is marked busy in the constructor, before start(), so it reads as loading from
		// the moment the thread exists.
		item.setLoading(true);
	}

	@Override
	public void run() {
		super.run();

		com.dropbox.client2.d_2 inputStream = null;
		try {
			inputStream = loader.dropboxApi.a(item.getEntry().g, com.dropbox.client2.i.ICON_256x256, com.dropbox.client2.h.PNG);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			loader.thumbnailCache.put(item.getEntry().g, bitmap);
			loader.handler.sendEmptyMessage(0);
		} catch (com.dropbox.client2.a.a_2 e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// The flag is cleared in finally, so it drops on success, on both caught errors and on
			// any other throwable.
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
