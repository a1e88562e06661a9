/*
 * Holds what cancelling a download needs: the request handle to abort and the path of the file to
 * delete.
 */
package com.nordetix.pipvideo.download;

import com.loopj.android.http.RequestHandle;

public class DownloadRecord {
	final DownloadManager manager;
	RequestHandle request;
	String path;

	public DownloadRecord(DownloadManager manager, RequestHandle request, String path) {
		this.manager = manager;
		this.request = request;
		this.path = path;
	}
}
