package com.nordetix.pipvideo.download;

/**
 * Pairs a request with its target path so that cancelling can delete the file.
 */
public class DownloadRecord {
	final DownloadManager manager;
	com.a.a.a.k request;
	String path;

	public DownloadRecord(DownloadManager manager, com.a.a.a.k request, String path) {
		this.manager = manager;
		this.request = request;
		this.path = path;
	}
}
