/*
 * Creates an EGL window surface on a shared EglCore for one of four Android surface types and
 * records its size at creation. Drawing code calls makeCurrent, renders, then swapBuffers. release
 * clears the current context before destroying the surface.
 */
package com.nordetix.pipvideo.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class EglSurfaceWrapper {
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    final private EglCore eglCore;
    private final int width;
    private final int height;

    /**
     * Rejects any other object type with IllegalArgumentException before touching EGL. Width and
     * height are read once here, so a later resize of the underlying surface is not reflected.
     */
    EglSurfaceWrapper(EglCore eglCore, Object surface) {
        if (!(surface instanceof SurfaceView) && !(surface instanceof Surface) && !(surface instanceof SurfaceHolder) && !(surface instanceof SurfaceTexture)) {
            throw new IllegalArgumentException("unsupported surface");
        }

        this.eglCore = eglCore;
        this.eglSurface = this.eglCore.createWindowSurface(surface);
        this.width = this.eglCore.querySurface(this.eglSurface, EGL14.EGL_WIDTH);
        this.height = this.eglCore.querySurface(this.eglSurface, EGL14.EGL_HEIGHT);
    }

    public void makeCurrent() {
        this.eglCore.makeCurrent(this.eglSurface);
    }

    public void swapBuffers() {
        this.eglCore.swap(this.eglSurface);
    }

    /**
     * Clears the current context first so the surface is not current while it is destroyed. The
     * field is then reset to EGL_NO_SURFACE.
     */
    public void release() {
        this.eglCore.makeDefault();
        this.eglCore.destroyWindowSurface(this.eglSurface);
        this.eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
