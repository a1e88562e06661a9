package com.nordetix.pipvideo.render;

import android.opengl.GLES20;

/**
 * Sets one float uniform of a filter's program. Queued through runOnDraw, so it runs on the GL
 * thread right after the program is bound.
 */
class UniformFloatSetter implements Runnable {
    final int location;
    final float value;

    UniformFloatSetter(GlFilter filter, int location, float value) {
        this.location = location;
        this.value = value;
    }

    @Override
    public void run() {
        GLES20.glUniform1f(location, value);
    }
}
