/*
 * Plays a saved video and lets the user share or delete it. ButterKnife.bind connects the two
 * buttons to onClickDelete and onClickShare.
 */
package com.nordetix.sticker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.nordetix.pipvideo.R;

import java.io.File;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Plays a saved video (extra "key_video_path ", with its trailing space) and offers to share or
 * delete it.
 */
public class VideoEditActivity extends BaseActivityAppCompat {
    /** Result code telling the grid that the video was deleted. */
    public static final int deleteResultCode = 2;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        // Bound before the path is read. The click handlers read videoPath only when tapped.
        ButterKnife.bind(this);
        videoPath = getIntent().getStringExtra("key_video_path ");
        VideoView videoView = (VideoView) findViewById(R.id.video_edit_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @OnClick(R.id.video_edit_delete)
    void onClickDelete(View view) {
        // The file is deleted and the result is set before the screen closes, so the grid can drop
        // the entry.
        new File(videoPath).delete();
        setResult(deleteResultCode);
        finish();
    }

    @OnClick(R.id.video_edit_share)
    void onClickShare(View view) {
        // Sharing goes through the same chooser as VideoShareActivity.
        VideoShareActivity.share(this, videoPath);
    }
}
