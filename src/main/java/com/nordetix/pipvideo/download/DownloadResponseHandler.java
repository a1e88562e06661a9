package com.nordetix.pipvideo.download;

import com.nordetix.pipvideo.bean.MDownInfo;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends com.a.a.a.h {
	final DownloadManager manager;
	private String taskId;

	public DownloadResponseHandler(DownloadManager manager, File targetFile, String groupId) {
		super(targetFile);
		this.manager = manager;
		this.taskId = groupId;
	}

	@Override
	public void a(int progre, int sum) {
		// Widened to long so progre * 100 cannot overflow int; 512 of 2048 bytes gives 25.
		int bbf = (int) (progre * 100L / sum);
		// Code 10000 carries the percentage together with the raw byte counts.
		manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat, new MDownInfo(taskId,10000,bbf, progre, sum)));
	}

	@Override
	public void a(int code, Header[] headers, Throwable e, File file) {
		// The overload taking a Throwable posts 10002 with no file path.
		manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat, new MDownInfo(taskId,10002)));
	}

	@Override
	public void a(int statusCode, Header[] headers, File file) {
		// The overload without a Throwable posts 10001 with the file's absolute path.
		manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat, new MDownInfo(taskId,10001,file.getAbsolutePath())));
	}

}
