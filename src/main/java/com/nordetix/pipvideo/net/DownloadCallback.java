/*
 * Receives the OkHttp file download started by DownLoadFileService.downloadFile and turns each
 * outcome into a local broadcast keyed by plugin id. It sends -1 on error, throttled progress
 * values while downloading, and 1 after the .cache file is renamed to .zip.
 */
package com.nordetix.pipvideo.net;

import android.app.Notification;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean.PluginBean;
import com.nordetix.pipvideo.config.AppConfig;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

/**
 * Keeps the plugin and fromTag of the intent that started this download, since the service's
 * fields change with each later intent. lastProgressTime is read from the service.
 */
class DownloadCallback extends FileCallBack {
    final DownLoadFileService service;
    final Intent successIntent;
    final Intent progressIntent;
    final PluginBean plugin;
    final String fromTag;

    DownloadCallback(DownLoadFileService service, String destFileDir, String destFileName, Intent successIntent, Intent progressIntent) {
        super(destFileDir, destFileName);
        this.service = service;
        this.successIntent = successIntent;
        this.progressIntent = progressIntent;
        this.plugin = service.plugin;
        this.fromTag = service.fromTag;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        Logger.d("下载失败::" + e.toString());
        successIntent.putExtra(DownLoadFileService.EXTRA_DOWNLOAD_RESULT + plugin.getId(), -1);

        service.localBroadcastManager.sendBroadcast(successIntent);
    }

    @Override
    public void onResponse(File file) {

        // The rename result is only logged; the success broadcast with 1 goes out whether or not
        // the rename worked.
        boolean renamed = file.renameTo(new File(AppConfig.downloadDir, fromTag + plugin.getId() + ".zip"));


        successIntent.putExtra(DownLoadFileService.EXTRA_DOWNLOAD_RESULT + plugin.getId(), 1);

        service.localBroadcastManager.sendBroadcast(successIntent);


        Logger.d("下载成功:" + "====重命名结果：" + renamed);

        // The notification is skipped while the preview activity is on top, matched by a substring
        // of its class name.
        if (!service.getTopActivityName(service).contains("CommonPluginPreviewActivity")) {
            //通知
            Notification notification = service.buildNotification(plugin, fromTag);
            service.showNotification(notification);
        }
    }

    @Override
    public void inProgress(float progress, long total) {
        // At most one progress broadcast goes out per 500 ms. If the last send was at 1000, calls
        // at 1200 and 1500 are dropped and one at 1501 is sent. The intent is reused, so each put
        // overwrites the previous value.
        if (System.currentTimeMillis() - service.lastProgressTime > 500) {
            progressIntent.putExtra(DownLoadFileService.EXTRA_DOWNLOAD_PROGRESS + plugin.getId(), progress);
            service.localBroadcastManager.sendBroadcast(progressIntent);
            service.lastProgressTime = System.currentTimeMillis();
        }
    }

}
