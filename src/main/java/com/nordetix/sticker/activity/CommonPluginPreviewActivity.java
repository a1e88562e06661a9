/*
 * Shows one template and moves the user through unlock, download and use. The unlocked and
 * downloading fields, together with PreviewPrefs, decide what updateLayoutForTag shows and what a
 * tap on the progress button does. Download progress and results come back through a local
 * broadcast receiver. It is registered in onCreate and removed in onDestroy. The gif preview is
 * read from a cached file, or fetched into that cache first.
 */
package com.nordetix.sticker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.adnew.manager.AdManager;
import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.constant.Constants;
import com.nordetix.pipvideo.edit.EditActivity;
import com.nordetix.pipvideo.edit.RecordPipVideoActivity;
import com.nordetix.pipvideo.imageloader.ImageManager;
import com.nordetix.pipvideo.net.DownLoadFileService;
import com.nordetix.pipvideo.utils.PreviewPrefs;
import com.nordetix.sticker.fragment.PluginListFragment;
import com.nordetix.sticker.view.ProgressButton;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Preview of one template: name, preview image and gif. A locked template is unlocked through the
 * ad dialog, then downloaded by DownLoadFileService; a downloaded or bundled one opens the
 * recorder (video page) or the edit screen (photo page).
 */
public class CommonPluginPreviewActivity extends BaseActivityAppCompat implements View.OnClickListener {
    public static final String EXTRA_PLUGIN_BEAN = "extra_plugin_bean";
    /**
     * Another name for the same key, so either constant reads the same extra.
     */
    public static final String EXTRA_PLUGIN = EXTRA_PLUGIN_BEAN;

    CommonPluginBean.PluginBean plugin;
    String fragmentTag;
    /**
     * Last known fraction of the download.
     */
    float downloadProgress;
    /**
     * Set when a download starts, so further taps don't start a second one. While it is set,
     * updateLayoutForTag also leaves the progress button as it is.
     */
    boolean downloading;
    boolean unlocked;
    ProgressButton progressBar;
    View gifButton;
    private GifImageView gifView;
    private View lockView;
    private DownloadStatusReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_preview);
        // The plugin extra must be present, because the toolbar and every later step read from it.
        plugin = (CommonPluginBean.PluginBean) getIntent().getSerializableExtra(EXTRA_PLUGIN_BEAN);
        fragmentTag = getIntent().getStringExtra("key_fragment_tag");

        Toolbar toolbar = (Toolbar) findViewById(R.id.plugin_toolbar);
        toolbar.setTitle(plugin.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView previewView = (ImageView) findViewById(R.id.plugin_preview);
        // Ids below the bundled preview count use a drawable shipped with the app, named by the
        // tag's prefix followed by the id. Other ids load their preview from the plugin's URL.
        if (plugin.getId() < PreviewPrefs.getPreviewCount(fragmentTag)) {
            previewView.setImageResource(getResources().getIdentifier(
                    PreviewPrefs.getPreviewPrefix(fragmentTag) + plugin.getId(), "drawable", getPackageName()));
        } else {
            ImageManager.getInstance().displayImage(plugin.getPreview(), previewView);
        }
        gifView = (GifImageView) findViewById(R.id.plugin_gif);
        gifButton = findViewById(R.id.plugin_gif_button);
        gifButton.setOnClickListener(this);
        lockView = findViewById(R.id.plugin_lock);
        progressBar = (ProgressButton) findViewById(R.id.plugin_progress);
        progressBar.setOnClickListener(this);

        // A template counts as unlocked when its package is bundled or when PreviewPrefs has no
        // lock stored for it.
        unlocked = PreviewPrefs.hasPreviewPackage(plugin.getId(), fragmentTag)
                || !PreviewPrefs.isLocked(this, plugin.getId(), fragmentTag);
        updateLayoutForTag(fragmentTag);
        loadGif();

        // Gives AdManager listeners that are bound to this screen, so the ad callbacks reach this
        // preview.
        AdManager.getInstance().setInterstitialListener(new InterstitialAdListener(this));
        AdManager.getInstance().setRewardListener(new RewardedVideoAdListener(this));
        receiver = new DownloadStatusReceiver(this);
        // One receiver handles both progress and result broadcasts from DownLoadFileService.
        IntentFilter filter = new IntentFilter(DownLoadFileService.ACTION_DOWNLOAD_PROGRESS);
        filter.addAction(DownLoadFileService.ACTION_DOWNLOAD_RESULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate, so no broadcasts reach this screen after it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Shows the lock and the button for the template's state: unlock, download, or use (record on
     * the video page, edit on the photo page).
     */
    void updateLayoutForTag(String tag) {
        lockView.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        // A template whose package is already present always shows a full bar with record or edit,
        // depending on whether the tag is the video page. This holds even during a download.
        if (PreviewPrefs.hasPreviewPackage(plugin.getId(), tag)) {
            progressBar.setProgress(1, getString(MainPicActivity.TAG_PIP_VIDEO.equals(tag)
                    ? R.string.plugin_record : R.string.plugin_edit));
        } else if (!downloading) {
            // During a download the bar keeps the progress the receiver last set, instead of
            // dropping back to zero.
            progressBar.setProgress(0, getString(unlocked ? R.string.plugin_download : R.string.plugin_unlock));
        }
    }

    /**
     * A plugin without a gif URL shows nothing. Otherwise the gif is cached under GIF_DIR with the
     * tag and id joined as its name, and it is fetched to that name when it isn't there.
     */
    private void loadGif() {
        if (TextUtils.isEmpty(plugin.getGif())) {
            return;
        }
        String name = fragmentTag + plugin.getId();
        File gif = new File(Constants.GIF_DIR, name + ".gif");
        if (gif.exists()) {
            showGif(gif);
        } else {
            OkHttpUtils.get().url(plugin.getGif()).build()
                    .execute(new GifDownloadCallback(this, plugin.getGif(), Constants.GIF_DIR, name));
        }
    }

    void showGif(File file) {
        try {
            gifView.setImageDrawable(new GifDrawable(file));
            gifView.setVisibility(View.VISIBLE);
            gifButton.setVisibility(View.GONE);
        } catch (IOException e) {
            // A file that can't be read as a gif leaves the retry button showing, and the gif view
            // stays as it was.
            gifButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the unlock dialog's buttons before their ad is shown.
     */
    void hideLock() {
        // The unlock is stored first, so the button turns to download straight away without
        // waiting for the ad.
        PreviewPrefs.setUnlocked(this, plugin.getId(), fragmentTag);
        unlocked = true;
        updateLayoutForTag(fragmentTag);
    }

    private void showUnlockDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.plugin_unlock_title)
                .setView(R.layout.dialog_plugin_unlock).show();
        // Each unlock button gets the dialog, so its listener can close it.
        dialog.findViewById(R.id.unlock_reward).setOnClickListener(new RewardedAdClickListener(this, dialog));
        dialog.findViewById(R.id.unlock_interstitial).setOnClickListener(new InterstitialAdClickListener(this, dialog));
    }

    private void usePlugin() {
        Intent intent = new Intent(this, MainPicActivity.TAG_PIP_VIDEO.equals(fragmentTag)
                ? RecordPipVideoActivity.class : EditActivity.class);
        // A bundled template is passed by id. Otherwise the recorder or editor gets the path of
        // the zip that was downloaded for this tag and id.
        if (PreviewPrefs.isPreviewAvailable(plugin.getId(), fragmentTag)) {
            intent.putExtra("extra_pip_template_id", plugin.getId());
        } else {
            intent.putExtra("extra_zip_path", AppConfig.downloadDir + fragmentTag + plugin.getId() + ".zip");
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The order of the checks decides each tap. The gif button retries the gif. Otherwise a
        // present package is used, a locked template asks to unlock, and an unlocked one starts a
        // download. A tap while downloading does nothing.
        if (v == gifButton) {
            gifButton.setVisibility(View.GONE);
            loadGif();
        } else if (PreviewPrefs.hasPreviewPackage(plugin.getId(), fragmentTag)) {
            usePlugin();
        } else if (!unlocked) {
            showUnlockDialog();
        } else if (!downloading) {
            // Set before the service starts, so a quick second tap falls through to the final
            // branch and is ignored.
            downloading = true;
            progressBar.setProgress(0, "0%");
            DownLoadFileService.start(this, plugin, fragmentTag);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every way out of this screen, back or home, returns RESULT_REFRESH so the list can
        // redraw lock and download states.
        setResult(PluginListFragment.RESULT_REFRESH);
        super.finish();
    }
}
