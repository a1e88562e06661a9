package com.nordetix.pipvideo.download;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.nordetix.pipvideo.bean.MDownInfo;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
	final DownloadManager manager;
	private String taskId;

	public DownloadResponseHandler(DownloadManager manager, File targetFile, String groupId) {
		super(targetFile);
		this.manager = manager;
		this.taskId = groupId;
	}

	@Override
	public void onProgress(long progre, long sum) {
		// 512 of 2048 bytes gives 25.
		int bbf = (int) (progre * 100L / sum);
		// Code 10000 carries the percentage together with the raw byte counts.
		manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat, new MDownInfo(taskId,10000,bbf, (int) progre, (int) sum)));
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
