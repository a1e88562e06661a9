/*
 * Progress of one download: bytes done, the total and the state. It starts at zero and UNDOWN and
 * is tied to its DownloadGroup.
 */
package com.nordetix.pipvideo.download;

public class DownloadTask {
	final DownloadGroup source;
	public int downloaded;
	public int total;
	public DownloadState state;

	public DownloadTask(DownloadGroup source, int total) {
		this.source = source;
		state = DownloadState.UNDOWN;
		downloaded = 0;
		this.total = total;
	}
}
