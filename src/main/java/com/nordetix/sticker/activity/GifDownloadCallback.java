/*
 * Receives a downloaded GIF through the HTTP library's file callback, moves it into the GIF folder
 * under a ".gif" name and asks the preview activity to show it; on error the GIF button is made
 * visible again.
 */
package com.nordetix.sticker.activity;

import android.view.View;

import com.nordetix.pipvideo.constant.Constants;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

class GifDownloadCallback extends FileCallBack {

	private final CommonPluginPreviewActivity activity;
	private final String fileName;

	public GifDownloadCallback(CommonPluginPreviewActivity activity, String url, String destFileDir,
			String destFileName) {
		super(destFileDir, destFileName);
		this.activity = activity;
		fileName = destFileName;
	}

	/**
	 * 下载失败
	 */
	@Override
	public void onError(okhttp3.Call call, Exception e) {
		Logger.d("downLoadGif" + e.toString());
		activity.gifButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 下载成功
	 */
	@Override
	public void onResponse(File response) {
		// The rename result is not checked, so the file shown below is whatever already sits at
		// the target path.
		response.renameTo(new File(Constants.GIF_DIR, fileName + ".gif"));
		// A new File is built because renameTo leaves the old path in the response object.
		File file = new File(Constants.GIF_DIR, fileName + ".gif");
		Logger.d("onResponse" + response.getAbsolutePath());
		activity.showGif(file);
	}

	/**
	 * Download progress is ignored.
	 */
	@Override
	public void inProgress(float progress, long total) {

	}

}
