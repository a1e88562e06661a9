/*
 * Downloads a plugin zip named in a start intent into AppConfig.downloadDir, then reports through
 * local broadcasts and a notification. start packs the PluginBean and fromTag into an
 * ACTION_DOWN_PIP intent. onHandleIntent reads them back and calls downloadFile, which checks that
 * both the temporary .cache name and the final .zip name resolve inside the download directory.
 * Only then does it hand the request to OkHttpUtils with a DownloadCallback. That callback uses
 * this service's broadcast manager, notification helpers, top-activity lookup and shared
 * lastProgressTime.
 */
package com.nordetix.pipvideo.net;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.logger.Logger;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean.PluginBean;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Intents are handled one at a time on the IntentService worker. Each one overwrites plugin and
 * fromTag, and its DownloadCallback keeps the values of its own intent.
 */
public class DownLoadFileService extends IntentService {

    private NotificationManager notificationManager;

    /**
     * onCreate sets this to 10. It serves as both the notify id and the PendingIntent request
     * code, so each new notification replaces the previous one.
     */
    int notificationId = 0;
    /**
     * Time in ms of the last progress broadcast. DownloadCallback reads and updates it, so all
     * downloads of this service instance share one throttle. It starts at 0, so the first progress
     * call always passes.
     */
    long lastProgressTime = 0;
    PluginBean plugin;//插件数据

    String fromTag;//key_fragment_tag
    LocalBroadcastManager localBroadcastManager;//只能被自己程序使用的广播

	public DownLoadFileService() {
        super("app service");
	}

	public DownLoadFileService(String name) {
		super(name);
	}

    @Override
    public void onCreate() {
        super.onCreate();
        notificationId = 10;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

	public static final String EXTRA_COMMON_PLUGIN = "intentservice.extra.COMMON_PLUGIN";//开启服务传值
    public static final String EXTRA_FROM_TAG = "intentservice.extra.EXTRA_FROM_TAG";//开启服务传值

	private static final String ACTION_DOWN_PIP = "intentservice.action.DOWN_PIP";

	/**
	 * The plugin travels as a Serializable extra and is read back with getSerializableExtra.
	 */
	public static void start(Context context, PluginBean plugin, String fromTag) {
		Intent intent = new Intent(context, DownLoadFileService.class);
		intent.setAction(ACTION_DOWN_PIP);
		intent.putExtra(EXTRA_COMMON_PLUGIN, plugin);
        intent.putExtra(EXTRA_FROM_TAG, fromTag);
        context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent, or an intent with any other action, is ignored.
		if (intent != null) {
			final String action = intent.getAction();

			if (ACTION_DOWN_PIP.equals(action)) {
				plugin = (PluginBean) intent.getSerializableExtra(EXTRA_COMMON_PLUGIN);
                fromTag = intent.getStringExtra(EXTRA_FROM_TAG);
                // With fromTag "sticker" and id 7 the temporary name is "sticker7.cache", which
                // onResponse later renames to "sticker7.zip". A null fromTag becomes the text
                // "null" through string concatenation.
                downloadFile(plugin.getZipPath(),  fromTag + plugin.getId()+ ".cache");
                Logger.d("服务开始下载  路径::" + plugin.getZipPath());
			}
		}
	}

    /**
     * Returns the class name of the top activity of the most recent task. getRunningTasks(1)
     * returns at most one entry, and an empty list makes get(0) throw.
     */
    String getTopActivityName(Context context) {
        ActivityManager manager = ((ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        return topActivity.getClassName();
    }


    /**
     * 下载广播action
     */
    public static final String ACTION_DOWNLOAD_RESULT = "intentservice.ACTION_DOWNLOAD_RESULT";
    public static final String EXTRA_DOWNLOAD_RESULT = "intentservice.EXTRA_DOWNLOAD_RESULT";//1成功  -1失败
    public static final String EXTRA_DOWNLOAD_PROGRESS = "intentservice.EXTRA_DOWNLOAD_PROGRESS";
    public static final String ACTION_DOWNLOAD_PROGRESS = "intentservice.ACTION_DOWNLOAD_PROGRESS";

    /**
     * Both intents are built once per download and reused by every callback call for that
     * download.
     */
    public void downloadFile(String pluginZipUrl, String pluginZipFileName) {
        //加入广播
        final Intent progressIntent = new Intent(ACTION_DOWNLOAD_PROGRESS);
        final Intent successIntent = new Intent(ACTION_DOWNLOAD_RESULT);

        // Both names are checked because the callback writes the .cache file and then renames it
        // to the .zip name. If either name escapes the directory, -1 is broadcast and no request
        // is made.
        if (!isInsideDownloadDir(pluginZipFileName)
                || !isInsideDownloadDir(fromTag + plugin.getId() + ".zip")) {
            // The extra key carries the plugin id as a suffix, so for id 7 it is
            // EXTRA_DOWNLOAD_RESULT + "7" and receivers can tell downloads apart.
            successIntent.putExtra(EXTRA_DOWNLOAD_RESULT + plugin.getId(), -1);
            localBroadcastManager.sendBroadcast(successIntent);
            return;
        }

        OkHttpUtils.get().url(pluginZipUrl).build()
                .execute(new DownloadCallback(this, AppConfig.downloadDir, pluginZipFileName, successIntent, progressIntent));
    }

    /**
     * Canonicalizes the directory (through ".") and the target, then requires the target path to
     * start with the directory path plus a separator. With base "/data/dl", the name "../x.zip"
     * gives "/data/x.zip" and fails. The added separator stops a sibling such as "/data/dl2/x"
     * from matching. Any IOException counts as outside.
     */
    private static boolean isInsideDownloadDir(String fileName) {
        try {
            File base = new File(AppConfig.downloadDir, ".").getCanonicalFile();
            File target = new File(AppConfig.downloadDir, fileName).getCanonicalFile();
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds an auto-cancelling notification that opens CommonPluginPreviewActivity. The plugin
     * goes under both EXTRA_COMMON_PLUGIN and the activity's EXTRA_PLUGIN, and fromTag goes under
     * "key_fragment_tag".
     */
    Notification buildNotification(PluginBean bean, String fromTag) {
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder
                (this)
                .setContentTitle(getResources().getString(R.string.notify_title))
                .setContentText(getResources().getString(R.string.notify_sub_title))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notify_title_icon)
                .setColor(Color.parseColor("#e6004a"))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notify_icon));
        Notification notification = notifyBuilder.build();
        Intent intent = new Intent(this, CommonPluginPreviewActivity.class);
        intent.putExtra(EXTRA_COMMON_PLUGIN, bean);
        intent.putExtra(CommonPluginPreviewActivity.EXTRA_PLUGIN, bean);
        intent.putExtra("key_fragment_tag", fromTag);
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so a later notification
        // overwrites the extras of an earlier pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    void showNotification(Notification notification) {
        // cancelAll removes this app's earlier notifications before posting, so only the newest
        // one stays.
        notificationManager.cancelAll();
        notificationManager.notify(notificationId, notification);


    }

}
