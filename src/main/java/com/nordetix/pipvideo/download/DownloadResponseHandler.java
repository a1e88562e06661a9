/*
 * Streams one download into its target file and reports it to the manager's Handler. Each report
 * is an MDownInfo message under messageWhat, tagged with the task id. Progress posts code 10000
 * with the percent, bytes written and total size, and the results post 10001 or 10002. The handler
 * never removes its task from the manager.
 */
package com.nordetix.pipvideo.download;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.nordetix.pipvideo.bean.MDownInfo;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
	final DownloadManager manager;
	private String taskId;

	public DownloadResponseHandler(DownloadManager manager, File targetFile, String taskId) {
		super(targetFile);
		this.manager = manager;
		this.taskId = taskId;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		// 512 of 2048 bytes gives 25.
		int percent = (int) (bytesWritten * 100L / totalSize);
		// The byte counts are narrowed to int for MDownInfo, next to the percent that was computed
		// in long arithmetic.
		manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat, new MDownInfo(taskId,10000,percent, (int) bytesWritten, (int) totalSize)));
	}

	@Override
	public void onFailure(int code, Header[] headers, Throwable e, File file) {
		// A failure posts 10002 with no file path.
		manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat, new MDownInfo(taskId,10002)));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		// A success posts 10001 with the file's absolute path.
		manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat, new MDownInfo(taskId,10001,file.getAbsolutePath())));
	}

}
