package com.nordetix.pipvideo.imagespick.cloud;

/**
 * Pairs an entry with a flag that is true while a thumbnail thread for it runs. The flag starts
 * false.
 */
public class CloudFileState {

	private com.dropbox.client2.e_2 entry;
	private boolean loading = false;

	public com.dropbox.client2.e_2 getEntry() {
		return entry;
	}

	public void setEntry(com.dropbox.client2.e_2 entry) {
		this.entry = entry;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

}
