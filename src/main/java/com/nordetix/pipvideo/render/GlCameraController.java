/*
 * Connects a GLSurfaceView to a CameraRenderer. The constructor builds the renderer with a
 * pass-through GlFilter. initGlSurfaceView then attaches the renderer in render-on-demand mode, so
 * image and filter changes each request a single redraw. startCamera switches to continuous
 * rendering for live camera frames. setVideoEncoder queues a RenderEventTask onto the GL thread,
 * so the encoder is attached inside the renderer's GL context. initGlSurfaceView must run before
 * startCamera or setVideoEncoder, which use the view without a null check.
 */
package com.nordetix.pipvideo.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.nordetix.pipvideo.encoder.MediaVideoEncoder;
import com.nordetix.pipvideo.render.filter.JsonConfigFilter;

public class GlCameraController {

    private GLSurfaceView glSurfaceView;
    private Context context;
    private GlFilter imageFilter;
    CameraRenderer renderer;

    /**
     * The default filter only copies the input texture, so output matches input until setFilter
     * replaces it.
     */
    public GlCameraController(Context context) {
        this.context = context;
        imageFilter = new GlFilter();
        renderer = new CameraRenderer(imageFilter);
    }

    /**
     * Requests a GLES 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil. The
     * renderer must be set before the render mode.
     */
    public void initGlSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        this.glSurfaceView.setEGLContextClientVersion(2);
        this.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        this.glSurfaceView.setRenderer(renderer);
        this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.requestRender();
    }


    public void setBitmap(Bitmap bitmap) {
        renderer.setImage(bitmap);
        requestRender();
    }

    /**
     * Safe to call before initGlSurfaceView; without a view it does nothing.
     */
    public void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    public void setFilter(GlFilter filter) {
        imageFilter = filter;
        renderer.setFilter(filter);
        requestRender();
    }

    /**
     * Camera frames keep arriving, so continuous mode redraws each one instead of waiting for
     * requestRender.
     */
    public void startCamera(Camera camera, int rotation, boolean flipHorizontal, boolean flipVertical) {
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        setCamera(camera);
        renderer.setRotationFlip(Rotation.fromInt(rotation), flipHorizontal, flipVertical);
    }

    public void setCamera(Camera camera) {
        renderer.startPreview(camera);
    }

    public void attachCamera(Camera camera) {
        if (camera != null && renderer != null) {
            renderer.switchCamera(camera);
        }
    }

    public void setPreviewSize(int width, int height) {
        this.renderer.setOutputSize(width, height);
    }

    /**
     * queueEvent runs the task on the GL thread, where eglGetCurrentContext returns the renderer's
     * context.
     */
    public void setVideoEncoder(MediaVideoEncoder encoder) {
        glSurfaceView.queueEvent(new RenderEventTask(this, encoder));
    }

    public void setFreedomFilter(JsonConfigFilter freedomFilter) {
        if (renderer != null) {
            renderer.setPreFilter(freedomFilter);
        }
    }

    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }
}
