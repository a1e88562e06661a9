/*
 * Pairs a Dropbox entry with a loading flag; ThumbnailLoadThread sets the flag true when it is
 * built and false when its fetch ends.
 */
package com.nordetix.pipvideo.imagespick.cloud;

import com.dropbox.client2.DropboxAPI;

public class CloudFileState {

	private DropboxAPI.Entry entry;
	private boolean loading = false;

	public DropboxAPI.Entry getEntry() {
		return entry;
	}

	public void setEntry(DropboxAPI.Entry entry) {
		this.entry = entry;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

}
