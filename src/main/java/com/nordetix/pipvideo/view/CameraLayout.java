/*
 * Wraps a CameraPreviewView in a frame sized by the aspect ratio and drives both the camera and
 * the video recorder. The host calls onResume and onPause to open and free the camera,
 * setAspectRatio before recording to fix the video size, and release when done. The state moves
 * from idle to recording, recording and paused alternate, and stop ends in completed. The camera
 * field is filled by cameraCallback when the controller opens the camera, and muxer is non-null
 * only between a successful start and the finish.
 */
package com.nordetix.pipvideo.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.encoder.MediaAudioEncoder;
import com.nordetix.pipvideo.encoder.MediaMuxerWrapper;
import com.nordetix.pipvideo.encoder.MediaVideoEncoder;
import com.nordetix.pipvideo.render.CameraPreviewView;
import com.nordetix.pipvideo.render.GlFilter;
import com.nordetix.pipvideo.render.filter.JsonConfigFilter;
import com.nordetix.pipvideo.utils.CameraCallback;
import com.nordetix.pipvideo.utils.CameraController;
import com.nordetix.pipvideo.utils.DefaultCameraController;

import java.io.File;
import java.io.IOException;

/**
 * The camera preview, kept at a fixed aspect ratio (width over height), and the recorder: idle,
 * then recording and paused in turn, then completed. Each recording goes into a new file in
 * AppConfig.SAVE_PATH.
 */
public class CameraLayout extends FrameLayout {
    private static final String TAG = "CameraLayout";
    /**
     * No shown method returns the state to idle, so one layout records at most one video.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_COMPLETED = 3;
    /** Width of the recorded video; the height follows the aspect ratio. */
    private static final int VIDEO_WIDTH = 720;

    private final CameraPreviewView previewView;
    private final CameraController cameraController = new DefaultCameraController();
    private Camera camera;
    private int cameraIndex = 0;
    private float aspectRatio;
    /**
     * Square until setAspectRatio is called.
     */
    private int videoHeight = VIDEO_WIDTH;
    private int state = STATE_IDLE;
    private MediaMuxerWrapper muxer;
    private String outputFilePath = "";
    /**
     * Makes the microphone request happen once per layout, even if it is refused.
     */
    private boolean audioPermissionAsked;
    /**
     * Starts the preview: a 4:3 preview size (the render crops it), turned upright, mirrored for
     * a front camera.
     */
    private final CameraCallback cameraCallback = new CameraCallback() {
        @Override
        public void onCameraOpened(Camera camera, int cameraIndex) {
            // The field is set here, not from openCamera's return value, so releaseCamera and
            // switchCamera see the camera only after this callback has run.
            CameraLayout.this.camera = camera;
            Camera.Parameters parameters = camera.getParameters();
            // With widthIn 720 this picks the smallest 4:3 size at least 720 high, such as
            // 960x720.
            Camera.Size size = cameraController.chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), VIDEO_WIDTH, 4 / 3f);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, info);
            previewView.startCamera(camera, cameraController.getCameraOrientation(cameraIndex),
                    info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, false);
        }
    };

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new CameraPreviewView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewView.setPreviewSize(VIDEO_WIDTH, videoHeight);
    }

    /**
     * The height is the width divided by the ratio; the video gets the same shape.
     */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        // Encoders want sizes in multiples of 16.
        videoHeight = Math.round(VIDEO_WIDTH / ratio / 16) * 16;
        // Example: 9:16 (0.5625) gives a height of 1280; 4:3 gives 540/16 = 33.75, rounded to 34,
        // so 544.
        previewView.setPreviewSize(VIDEO_WIDTH, videoHeight);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // The width comes from the parent and the height follows it: 1080 wide at 0.5625 gives
            // 1920. Ratio 0, the default, keeps normal measuring.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFilter(GlFilter filter) {
        previewView.setFilter(filter);
    }

    /**
     * Null removes it.
     */
    public void setFreedomFilter(JsonConfigFilter filter) {
        previewView.setFreedomFilter(filter);
    }

    /**
     * Asks once for the microphone; without it the video is recorded silent.
     */
    public void onResume() {
        if (!audioPermissionAsked && !hasAudioPermission() && getContext() instanceof Activity) {
            audioPermissionAsked = true;
            // startRecording checks the permission each time, so a grant counts from the next
            // recording.
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 112);
        }
        openCamera();
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void onPause() {
        releaseCamera();
    }

    private void openCamera() {
        // camera == null keeps a second resume from opening the camera again; with no cameras,
        // index 0 is not below the count, so nothing opens.
        if (camera == null && cameraIndex < Camera.getNumberOfCameras()) {
            // The callback must be registered first, because the controller looks it up while
            // opening.
            cameraController.setCameraCallback(cameraIndex, cameraCallback);
            // A failed open returns null without calling back, so camera stays null and the next
            // onResume tries again.
            cameraController.openCamera(cameraIndex);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Stops the preview before releasing, and clears the field so openCamera may open
            // again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Not while recording (paused is fine), and only with a second camera.
     */
    public void switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (isRecording() || count < 2) {
            return;
        }
        releaseCamera();
        // Cycles through the cameras: with two, index 1 goes back to 0.
        cameraIndex = (cameraIndex + 1) % count;
        openCamera();
    }

    public boolean isRecording() {
        return state == STATE_RECORDING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isRecordCompleted() {
        return state == STATE_COMPLETED;
    }

    /**
     * Empty until a recording has started.
     */
    public String getOutputFilePath() {
        return outputFilePath;
    }

    public void startRecording() {
        if (state != STATE_IDLE) {
            return;
        }
        File dir = new File(AppConfig.SAVE_PATH);
        dir.mkdirs();
        outputFilePath = new File(dir, "pip_video_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            muxer = new MediaMuxerWrapper(outputFilePath);
            MediaVideoEncoder videoEncoder = new MediaVideoEncoder(muxer, VIDEO_WIDTH, videoHeight);
            if (hasAudioPermission()) {
                // Built only with microphone permission; without it the muxer gets no audio
                // encoder.
                new MediaAudioEncoder(muxer);
            }
            // The muxer is prepared and started before setVideoEncoder lets the preview feed it
            // frames.
            muxer.prepare();
            muxer.startRecording();
            previewView.setVideoEncoder(videoEncoder);
            // The state changes last, so an IOException in any step leaves the layout idle.
            state = STATE_RECORDING;
        } catch (IOException e) {
            Log.e(TAG, "cannot start recording", e);
        }
    }

    public void pauseRecording() {
        if (state == STATE_RECORDING) {
            // The muxer stays, so resumeRecording continues with the same muxer and the same file.
            muxer.pauseRecording();
            state = STATE_PAUSED;
        }
    }

    public void resumeRecording() {
        if (state == STATE_PAUSED) {
            muxer.resumeRecording();
            state = STATE_RECORDING;
        }
    }

    /**
     * Returns once the file is complete.
     */
    public void stopRecording() {
        if (state == STATE_RECORDING || state == STATE_PAUSED) {
            finishRecording();
            state = STATE_COMPLETED;
        }
    }

    private void finishRecording() {
        // The preview stops feeding frames first, so no frame reaches an encoder that is stopping.
        previewView.setVideoEncoder(null);
        muxer.stopRecording();
        // Null marks that no recording is open, which release checks.
        muxer = null;
    }

    /**
     * Ends an unfinished recording (its file is not completed) and frees the camera and renderer.
     */
    public void release() {
        // muxer is non-null only while recording or paused.
        if (muxer != null) {
            finishRecording();
        }
        releaseCamera();
        previewView.release();
    }
}
