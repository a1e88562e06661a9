/*
 * Runs on the GL thread via queueEvent. It passes the current EGL context and the renderer's
 * output texture to a video encoder so both can share that texture, then hands the encoder to the
 * renderer. It does this while synchronized on the renderer.
 */
package com.nordetix.pipvideo.render;

import android.opengl.EGL14;

import com.nordetix.pipvideo.encoder.MediaVideoEncoder;

class RenderEventTask implements Runnable {
    final MediaVideoEncoder encoder;
    final GlCameraController controller;

    RenderEventTask(GlCameraController controller, MediaVideoEncoder encoder) {
        this.controller = controller;
        this.encoder = encoder;
    }

    /**
     * The EGL context read here belongs to the renderer only because this runs on the GL thread.
     */
    @Override
    public void run() {
        if (controller.renderer != null) {
            synchronized (controller.renderer) {
                if (encoder != null) {
                    // tell to share texture id
                    encoder.setEglContext(EGL14.eglGetCurrentContext(), controller.renderer.outputTexture);
                }
                // A null encoder skips context sharing but is still passed on, which clears the
                // renderer's encoder.
                controller.renderer.setEncoder(encoder);
            }
        }
    }

}
