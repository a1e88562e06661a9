/*
 * Walks CommonPluginPreviewActivity through its plugin flow: locked, unlocked through an ad choice
 * in a dialog, downloaded by DownLoadFileService, then opening RecordPipVideoActivity with the
 * zip. A local ContentServer starts on a free port and is set as the proxy, so the URLs built by
 * plugin() are answered locally; without it, requests fail and the network-error path runs.
 * Robolectric does not run started services on its own, so runService takes the next started
 * service intent and handles it. idle() sleeps, then drains the main looper so background work can
 * post its results. Progress and results are observed through LocalBroadcastManager receivers.
 */
package com.nordetix.sticker.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.gson.Gson;
import com.nordetix.adnew.manager.AdManager;
import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.ShadowGifNatives;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.edit.RecordPipVideoActivity;
import com.nordetix.pipvideo.net.DownLoadFileService;
import com.nordetix.pipvideo.utils.PipTemplateLoader;
import com.nordetix.pipvideo.utils.PreviewPrefs;
import com.nordetix.sticker.fragment.PluginListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template preview: unlock, download from the content server stand-in, use. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class CommonPluginPreviewActivityTest {
    // The fragment tag is used as the intent extra and as the prefix of each downloaded zip's
    // name, e.g. VIDEO + "20.zip".
    static final String VIDEO = MainPicActivity.TAG_SECOND_PAGE;

    @Test
    public void unlocksDownloadsAndOpensTheRecorder() throws Exception {
        // Port 0 lets the server pick any free port; useAsProxy routes the app's HTTP requests
        // through it.
        ContentServer server = ContentServer.start(0);
        server.useAsProxy();
        try {
            final CommonPluginPreviewActivity activity = open(20);
            // Ads are started here, as a main screen does before the preview opens.
            AdManager.start(activity, 1, 2, "heyzap");
            idle();
            // Up to 100 rounds of about 50 ms each for the gif preview to load from the server.
            for (int i = 0; i < 100 && activity.findViewById(R.id.plugin_gif).getVisibility() != View.VISIBLE; i++) {
                idle();
            }
            assertEquals(View.VISIBLE, activity.findViewById(R.id.plugin_gif).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.plugin_lock).getVisibility());
            assertEquals("Unlock", activity.progressBar.getText().toString());

            activity.progressBar.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Choosing the reward option closes the dialog, hides the lock, stores id 20 as
            // unlocked under VIDEO and turns the button into Download.
            dialog.findViewById(R.id.unlock_reward).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertEquals(View.GONE, activity.findViewById(R.id.plugin_lock).getVisibility());
            assertFalse(PreviewPrefs.isLocked(activity, 20, VIDEO));
            assertEquals("Download", activity.progressBar.getText().toString());
            // the rewarded ad stand-in showed, and its show callback reached the screen's listener
            String logs = "";
            // Joins all messages under the logger's tag, so a failed check prints them.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PRETTYLOGGER")) {
                logs += item.msg + "\n";
            }
            // The rewarded ad's show callback logs this exact text, so its presence shows the
            // callback reached the screen's listener.
            assertTrue(logs, logs.contains("视频===onShow"));

            final List<String> progress = new ArrayList<>();
            // Each progress broadcast records the button's text at that moment, so the list shows
            // what the user saw during the download.
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    progress.add(activity.progressBar.getText().toString());
                }
            }, new IntentFilter(DownLoadFileService.ACTION_DOWNLOAD_PROGRESS));
            // the service sees this screen on top, so it posts no notification
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(Collections.singletonList(task));
            // Clicking Download starts DownLoadFileService, and runService then runs it in place.
            activity.progressBar.performClick();
            runService();
            File zip = new File(AppConfig.downloadDir, VIDEO + "20.zip");
            // Waits until the button reads Record with it, which marks a finished download.
            for (int i = 0; i < 100 && !"Record with it".equals(activity.progressBar.getText().toString()); i++) {
                idle();
            }
            assertTrue(zip.exists());
            // Every recorded text must be a percentage, like [35%, 100%], and at least one must
            // have arrived, so the button shows only progress while downloading.
            assertTrue(progress.toString(), progress.toString().matches("\\[\\d+%(, \\d+%)*]"));
            assertEquals("Record with it", activity.progressBar.getText().toString());
            // The downloaded zip must be a template that the loader can read.
            assertNotNull(PipTemplateLoader.loadFromZip(activity, zip.getPath()));

            activity.progressBar.performClick();
            Intent record = shadowOf(activity).getNextStartedActivity();
            assertEquals(RecordPipVideoActivity.class.getName(), record.getComponent().getClassName());
            // The recorder receives the zip path under extra_zip_path.
            assertEquals(zip.getPath(), record.getStringExtra("extra_zip_path"));
            activity.finish();
            // Finishing after a download sets RESULT_REFRESH as the result code.
            assertEquals(PluginListFragment.RESULT_REFRESH, shadowOf(activity).getResultCode());
        } finally {
            // Stopped in finally, so a failing assertion does not leave the proxy in place for
            // later tests.
            server.stop();
        }
    }

    @Test
    public void serverDownShowsNetworkError() throws Exception {
        // Marked unlocked beforehand, so the screen opens at Download; no server is started, so
        // the download request fails.
        PreviewPrefs.setUnlocked(RuntimeEnvironment.getApplication(), 21, VIDEO);
        CommonPluginPreviewActivity activity = open(21);
        assertEquals("Download", activity.progressBar.getText().toString());
        activity.progressBar.performClick();
        runService();
        // downloading stays true until the failure arrives; waits up to 100 rounds.
        for (int i = 0; i < 100 && activity.downloading; i++) {
            idle();
        }
        assertEquals(activity.getString(R.string.network_error), activity.progressBar.getText().toString());
        assertFalse(activity.downloading);
        // After the error, the gif button is shown again and no zip is left behind.
        assertEquals(View.VISIBLE, activity.gifButton.getVisibility());
        assertFalse(new File(AppConfig.downloadDir, VIDEO + "21.zip").exists());
    }

    @Test
    public void theInterstitialUnlocksBeforeTheMainScreenHasStartedTheAds() throws Exception {
        // opened from the download notice, with no main screen before it
        ReflectionHelpers.setStaticField(AdManager.class, "interstitialAd", null);
        // With no interstitial loaded, the interstitial choice still unlocks at once, with no
        // looper idling needed.
        CommonPluginPreviewActivity activity = open(22);
        activity.progressBar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unlock_interstitial).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.plugin_lock).getVisibility());
        assertEquals("Download", activity.progressBar.getText().toString());
    }

    @Test
    public void twoDownloadsInARowEachEndAsTheirOwnTemplate() throws Exception {
        ContentServer server = ContentServer.start(0);
        server.useAsProxy();
        // Ids 20 and 21 give the zip names loaded at the end; both files are deleted in finally.
        File first = new File(AppConfig.downloadDir, VIDEO + "20.zip"), second = new File(AppConfig.downloadDir, VIDEO + "21.zip");
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            final List<String> results = new ArrayList<>();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Result broadcasts carry a key per plugin id, EXTRA_DOWNLOAD_RESULT followed
                    // by the id, so collecting the keys tells which downloads finished.
                    results.addAll(intent.getExtras().keySet());
                }
            }, new IntentFilter(DownLoadFileService.ACTION_DOWNLOAD_RESULT));
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // The preview screen is put on top, so the service posts no notification for either
            // download.
            task.topActivity = new ComponentName(app, CommonPluginPreviewActivity.class);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            // The two start calls queue two intents before either runs.
            DownLoadFileService.start(app, plugin(20), VIDEO);
            DownLoadFileService.start(app, plugin(21), VIDEO);
            // The first intent goes through the built service's handleIntent; the second is then
            // passed to onHandleIntent on the same instance by reflection, so both downloads run
            // one after the other on one service object.
            DownLoadFileService service = Robolectric.buildIntentService(DownLoadFileService.class,
                    shadowOf(app).getNextStartedService()).create().handleIntent().get();
            ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(app).getNextStartedService()));
            // Waits, about 5 s at most, until both result keys have arrived.
            for (int i = 0; i < 100 && results.size() < 2; i++) {
                idle();
            }
            assertTrue(results.toString(), results.containsAll(Arrays.asList(
                    DownLoadFileService.EXTRA_DOWNLOAD_RESULT + 20, DownLoadFileService.EXTRA_DOWNLOAD_RESULT + 21)));
            // Each zip on its own must load as a template.
            assertNotNull(PipTemplateLoader.loadFromZip(app, first.getPath()));
            assertNotNull(PipTemplateLoader.loadFromZip(app, second.getPath()));
        } finally {
            server.stop();
            first.delete();
            second.delete();
        }
    }

    static CommonPluginBean.PluginBean plugin(int id) {
        // The preview, gif and zip URLs share this base with the id and differ only in extension.
        String url = "http://livewp.api.example/StickerWeb/files/pip_video_" + id;
        // Gson's fromJson reads this lenient JSON, with unquoted keys and single-quoted strings,
        // into a PluginBean.
        return new Gson().fromJson("{id:" + id + ",name:'Server template',preview:'"
                + url + ".png',gif:'" + url + ".gif',zipPath:'" + url + ".zip'}", CommonPluginBean.PluginBean.class);
    }

    static CommonPluginPreviewActivity open(int id) {
        // The bean and the fragment tag are the two extras the screen is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPluginPreviewActivity.class)
                .putExtra(CommonPluginPreviewActivity.EXTRA_PLUGIN_BEAN, plugin(id)).putExtra("key_fragment_tag", VIDEO);
        // setup() runs the lifecycle through resume, so the returned screen is visible and has
        // already read its extras.
        return Robolectric.buildActivity(CommonPluginPreviewActivity.class, intent).setup().get();
    }

    /** Runs the service the screen started, as the system would. */
    static void runService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails at once if the screen started any service other than DownLoadFileService.
        assertEquals(DownLoadFileService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(DownLoadFileService.class, started).create().handleIntent();
    }

    static void idle() throws InterruptedException {
        // The sleep gives background threads time to post; idle then runs what they posted on the
        // main looper.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
