package com.nordetix.pipvideo.render;

import android.opengl.GLES20;

import com.nordetix.pipvideo.render.filter.FilterGroup;

import java.nio.FloatBuffer;

/**
 * Chains its children: each one draws the previous one's result into one of two own framebuffers
 * (ping-pong). onDraw returns the texture of the last pass; the caller draws it where it wants.
 */
public class FrameBufferFilterGroup extends FilterGroup {
    private int[][] frames = new int[2][];

    /**
     * Called on the GL thread; the framebuffers follow the output size.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        deleteFrames();
        frames[0] = GlUtils.createFrameBuffer(width, height);
        frames[1] = GlUtils.createFrameBuffer(width, height);
    }

    @Override
    public int onDraw(int textureId, int frameBuffer, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        int input = textureId;
        for (int i = 0; i < filters.size() && frames[0] != null; i++) {
            int[] frame = frames[i % 2];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filters.get(i).onDraw(input, frame[0], cubeBuffer, textureBuffer);
            input = frame[1];
        }
        return input;
    }

    @Override
    public void destroy() {
        super.destroy();
        deleteFrames();
    }

    private void deleteFrames() {
        GlUtils.deleteFrameBuffer(frames[0]);
        GlUtils.deleteFrameBuffer(frames[1]);
        frames = new int[2][];
    }
}
