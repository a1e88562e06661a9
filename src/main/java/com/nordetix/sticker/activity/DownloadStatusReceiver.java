/*
 * Reacts to download broadcasts for the plugin shown in CommonPluginPreviewActivity by writing
 * straight into that activity's fields. Progress broadcasts update the progress bar and mark a
 * download as running. Result broadcasts either unlock the plugin and refresh its layout, or show
 * a network error and clear the running flag.
 */
package com.nordetix.sticker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.net.DownLoadFileService;
import com.orhanobut.logger.Logger;

class DownloadStatusReceiver extends BroadcastReceiver {

	private final CommonPluginPreviewActivity activity;

	public DownloadStatusReceiver(CommonPluginPreviewActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 下载状态
	 */
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(DownLoadFileService.ACTION_DOWNLOAD_PROGRESS)) {
			// Extra keys are the constant plus the plugin id, so broadcasts for other plugins miss
			// the key and yield the default -1.
			activity.downloadProgress = intent.getFloatExtra(DownLoadFileService.EXTRA_DOWNLOAD_PROGRESS
					+ activity.plugin.getId(), -1);
			// A missing or zero value leaves the bar unchanged; 0.42 is shown as "42%".
			if (activity.downloadProgress > 0) {
				activity.downloading = true;
				activity.progressBar.setProgress(activity.downloadProgress, (int) (activity.downloadProgress * 100) + "%");
			}
		}
		if (intent.getAction().equals(DownLoadFileService.ACTION_DOWNLOAD_RESULT)) {
			int downloadResult = intent.getIntExtra(DownLoadFileService.EXTRA_DOWNLOAD_RESULT + activity.plugin.getId(), 0);
			Logger.d("下载完成了===" + downloadResult);
			// Only 1 and -1 are handled; any other code, including the default 0 when the key is
			// missing, changes nothing.
			if (downloadResult == 1) {// 下载完成
				activity.progressBar.setProgress(1, "success");
				activity.unlocked = true;
				activity.updateLayoutForTag(activity.fragmentTag);

			} else if (downloadResult == -1) {// 下载失败
				activity.progressBar.setLabel(activity.getString(R.string.network_error));
				activity.downloading = false;
			}
		}
	}

}
