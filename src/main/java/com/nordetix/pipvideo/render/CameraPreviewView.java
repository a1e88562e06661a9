/*
 * Wraps a GLSurfaceView in a layout and forwards image, filter, camera, preview-size and encoder
 * calls to a GlCameraController, which does the GL work. It also serves as the still-capture
 * callback. When a JPEG arrives, it logs the elapsed time since captureStartTime, restarts the
 * preview on the camera stored by startCamera, and hands the bytes to the PictureSaver.
 * setPictureSaver therefore has to be called before any picture is delivered. release only tears
 * down the controller.
 */
package com.nordetix.pipvideo.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.nordetix.pipvideo.encoder.MediaVideoEncoder;
import com.nordetix.pipvideo.render.filter.JsonConfigFilter;
import com.nordetix.pipvideo.utils.PictureSaver;

public class CameraPreviewView extends FrameLayout implements Camera.PictureCallback {
    private GlCameraController controller;
    private GLSurfaceView glSurfaceView;
    private PictureSaver pictureSaver;
    private Camera camera;

    public CameraPreviewView(Context context) {
        super(context);
        initViews();
    }


    /**
     * Adds the GL surface as the only child, then has the controller set GLES 2, RGBA8888 and
     * render-on-demand on it before any frame is drawn.
     */
    private void initViews() {
        glSurfaceView = new GLSurfaceView(getContext());
        addView(glSurfaceView);
        controller = new GlCameraController(getContext());
        controller.initGlSurfaceView(glSurfaceView);
    }


    public void setImageBitmap(Bitmap bitmap) {
        controller.setBitmap(bitmap);
    }

    public void setFilter(GlFilter filter) {
        controller.setFilter(filter);
    }

    public void setFreedomFilter(JsonConfigFilter freedomFilter) {
        controller.setFreedomFilter(freedomFilter);
    }

    /**
     * Stores the camera so that onPictureTaken can restart its preview; the controller also
     * switches rendering to continuous mode.
     */
    public void startCamera(Camera camera, int rotation, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        controller.startCamera(camera, rotation, flipHorizontal, flipVertical);
    }

    /**
     * Set by whoever calls takePicture with this view as the callback.
     */
    public long captureStartTime = 0L;
    /**
     * The platform camera stops previewing after a capture, so the preview is restarted before the
     * bytes are saved.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Logger.d("take picture consume time:" + (System.currentTimeMillis() - captureStartTime));
        if (this.camera != null) {
            this.camera.startPreview();
        }
        // Dereferences pictureSaver directly, so it must already have been set.
        pictureSaver.save(data);
    }

    public void setPictureSaver(PictureSaver pictureSaver) {
        this.pictureSaver = pictureSaver;
    }

    /**
     * Unlike startCamera, this leaves the stored camera field unchanged, and a null camera is
     * ignored by the controller.
     */
    public void setCamera(Camera camera) {
        controller.attachCamera(camera);
    }

    public void setPreviewSize(int width, int height) {
        controller.setPreviewSize(width, height);
    }

    /**
     * The controller queues this onto the GL thread, so it takes effect asynchronously.
     */
    public void setVideoEncoder(MediaVideoEncoder encoder) {
        controller.setVideoEncoder(encoder);
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
    }
}
