/*
 * Plays a newly recorded video and shares it. The static share method is also used by
 * VideoEditActivity.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.VideoView;

import com.nordetix.pipvideo.R;

import java.io.File;

/**
 * Shows a freshly recorded video (extra "key_video_path ", with its trailing space) and offers to
 * share it through a chooser.
 */
public class VideoShareActivity extends BaseActivityAppCompat implements View.OnClickListener {
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_share);
        // Same key as VideoEditActivity, trailing space included.
        videoPath = getIntent().getStringExtra("key_video_path ");
        VideoView videoView = (VideoView) findViewById(R.id.video_share_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
        findViewById(R.id.video_share_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        share(this, videoPath);
    }

    /** Offers the video file to other apps through a chooser. */
    static void share(Activity activity, String videoPath) {
        // The authority is the package name followed by .fileprovider, so it must match the
        // FileProvider declared for the app. The file must lie in a path that provider exposes.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(videoPath));
        Intent send = new Intent(Intent.ACTION_SEND);
        // Always sent as video/mp4, whatever the file's real type.
        send.setType("video/mp4");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app the user picks read the content URI without any storage permission of its
        // own.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.video_share_chooser)));
    }
}
