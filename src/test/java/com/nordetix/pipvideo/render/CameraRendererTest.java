/*
 * Drives CameraRenderer by calling its surface and frame callbacks directly with null arguments,
 * in the order a GL thread would use. Anonymous overrides record which texture the main filter and
 * the pre-filter receive, and count the encoder's frame notifications. With a pre-filter, the
 * image texture must go to the pre-filter, the main filter must get a different texture, and one
 * frame must reach the encoder. Once the pre-filter and encoder are removed, the main filter must
 * get the image texture and no further frame may be counted.
 */
package com.nordetix.pipvideo.render;

import android.graphics.Bitmap;

import com.nordetix.pipvideo.encoder.MediaMuxerWrapper;
import com.nordetix.pipvideo.encoder.MediaVideoEncoder;
import com.nordetix.pipvideo.render.filter.JsonConfigFilter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.FloatBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Frames through the renderer, called as its GL thread would (Robolectric's gets no surface). */
@RunWith(RobolectricTestRunner.class)
public class CameraRendererTest {
    /**
     * Written only by the anonymous overrides below, during onDrawFrame.
     */
    private int mainInput, preInput, frames;

    @Test
    public void theImageGoesThroughThePreFilterAndTheFilterAndEachFrameToTheEncoder() throws Exception {
        CameraRenderer renderer = new CameraRenderer(new GlFilter() {
            @Override
            public int onDraw(int textureId, int frameBuffer, FloatBuffer vertex, FloatBuffer texture) {
                mainInput = textureId;
                return super.onDraw(textureId, frameBuffer, vertex, texture);
            }
        });
        // The surface callbacks run first, at 720x720, before the image and filters are set.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 720);
        renderer.setImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The pre-filter is a JsonConfigFilter built with the shader names "v" and "f" and an
        // empty config, which only records its input texture.
        renderer.setPreFilter(new JsonConfigFilter(RuntimeEnvironment.getApplication(), "v", "f", new JSONObject()) {
            @Override
            public int onDraw(int textureId, int frameBuffer, FloatBuffer vertex, FloatBuffer texture) {
                preInput = textureId;
                return super.onDraw(textureId, frameBuffer, vertex, texture);
            }
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frames.mp4");
        renderer.setEncoder(new MediaVideoEncoder(new MediaMuxerWrapper(file.getPath()), 720, 720) {
            @Override
            public boolean frameAvailableSoon() {
                // Counts notifications; returning true reports that the frame was accepted.
                frames++;
                return true;
            }
        });

        renderer.onDrawFrame(null);
        int image = preInput;
        // A texture id of -1 would mean the image never reached the pre-filter.
        assertNotEquals(-1, image);
        assertNotEquals("the filter draws the pre-filter's result", image, mainInput);
        // The renderer's output texture must not be the main filter's input, so the filter writes
        // into a texture of its own.
        assertNotEquals(mainInput, renderer.outputTexture);
        assertEquals(1, frames);

        renderer.setPreFilter(null);
        renderer.setEncoder(null);
        renderer.onDrawFrame(null);
        assertEquals("without a pre-filter the filter draws the image", image, mainInput);
        // With the encoder removed, the count stays at 1 after the second frame.
        assertEquals(1, frames);
    }
}
