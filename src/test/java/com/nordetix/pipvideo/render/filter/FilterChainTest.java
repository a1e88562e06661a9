/*
 * Checks how MaskedFilterGroup orders its passes, how one output size reaches passes nested inside
 * a FrameBufferFilterGroup, and which vertex attribute each quad-drawing filter binds its
 * coordinates to. The Probe filter records the size and the input texture it receives, so a draw
 * can be traced pass by pass without reading pixels. The third test replaces GLES20's attribute
 * calls with AttribShadow. AttribShadow gives out fixed locations by name and copies every bound
 * buffer, so the assertions read coordinates straight from its map.
 */
package com.nordetix.pipvideo.render.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.nordetix.pipvideo.render.FilterConfig;
import com.nordetix.pipvideo.render.FrameBufferFilterGroup;
import com.nordetix.pipvideo.render.GlFilter;
import com.nordetix.pipvideo.render.QuadVertexData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The render chain's order and sizing, and where each quad user binds its coordinates. */
@RunWith(RobolectricTestRunner.class)
public class FilterChainTest {
    /**
     * A centred quad reaching from -0.5 to 0.5 on each axis; it differs from the full-frame
     * QuadVertexData.COORDS, so a test can tell which of the two a filter bound.
     */
    private static final float[] QUAD = {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f};

    /** Remembers the size it is given and the texture it draws from. */
    static class Probe extends GlFilter {
        int width, height, input = -2;

        @Override
        public void onOutputSizeChanged(int width, int height) {
            // The super call keeps the filter's own size handling, so the probe only observes and
            // never changes what the chain sees.
            super.onOutputSizeChanged(width, height);
            this.width = width;
            this.height = height;
        }

        @Override
        public int onDraw(int textureId, int frameBuffer, FloatBuffer vertex, FloatBuffer texture) {
            // Recorded before delegating, so input holds the texture id passed to the latest draw,
            // whatever super returns.
            input = textureId;
            return super.onDraw(textureId, frameBuffer, vertex, texture);
        }
    }

    @Test
    public void maskedGroupDrawsTheCameraPassesThenTheBodyThenTheShape() throws Exception {
        Probe blur = new Probe(), camera = new Probe();
        // Construction appends the group's body and mask texture filters after the given passes,
        // keeping the given order.
        MaskedFilterGroup group = new MaskedFilterGroup(new ArrayList<GlFilter>(Arrays.asList(blur, camera)),
                new FilterConfig(QUAD, QUAD));
        assertEquals(Arrays.asList(blur, camera, group.bodyTextureFilter, group.maskTextureFilter), group.filters);

        // Turning the background preview off drops only the body pass; turning it back on puts the
        // body pass before the mask pass, not at the end.
        group.setBackgroundPreview(false);
        assertEquals(Arrays.asList(blur, camera, group.maskTextureFilter), group.filters);
        group.setBackgroundPreview(true);
        assertEquals(Arrays.asList(blur, camera, group.bodyTextureFilter, group.maskTextureFilter), group.filters);

        // Two separate instances are needed to show that a second freedom filter replaces the
        // first rather than stacking; it goes in front of every camera pass, and null removes it.
        JsonConfigFilter first = filter(), second = filter();
        group.setFreedomFilter(first);
        group.setFreedomFilter(second);
        assertEquals(Arrays.asList(second, blur, camera, group.bodyTextureFilter, group.maskTextureFilter), group.filters);
        group.setFreedomFilter(null);
        assertFalse(group.filters.contains(second));
    }

    @Test
    public void theOutputSizeReachesEveryPassAndTheBlurChainsItsTwoPasses() {
        Probe first = new Probe(), second = new Probe(), sharp = new Probe();
        FrameBufferFilterGroup blur = new FrameBufferFilterGroup();
        blur.addFilter(first);
        blur.addFilter(second);
        MaskedFilterGroup group = new MaskedFilterGroup(new ArrayList<GlFilter>(Arrays.asList(blur, sharp)),
                new FilterConfig(QUAD, QUAD));
        group.init();
        // The size given to the outer group must reach filters two levels down, inside the blur
        // group, unchanged: 720x720 in, 720x720 in each probe.
        group.onOutputSizeChanged(720, 720);
        for (Probe probe : Arrays.asList(first, second, sharp)) {
            assertEquals(720, probe.width);
            assertEquals(720, probe.height);
        }

        FloatBuffer cube = FloatBuffer.wrap(QuadVertexData.COORDS), texture = FloatBuffer.wrap(QuadVertexData.TEXTURE_COORDS);
        // Drawn alone, the blur group gives texture 42 to its first pass only; the second pass
        // draws from a texture the first pass wrote, and the group returns its own last output
        // rather than the texture the second pass was given.
        int result = blur.onDraw(42, 0, cube, texture);
        assertEquals(42, first.input);
        assertNotEquals(42, second.input);
        assertNotEquals(second.input, result);
        // Drawing the outer group with the same camera texture checks that the sharp pass is given
        // 42 directly, not the blur group's result.
        group.onDraw(42, 7, cube, texture);
        assertEquals("the sharp pass draws from the camera, not from the blur", 42, sharp.input);
    }

    /** Records which attribute each coordinate buffer is bound to. */
    @Implements(GLES20.class)
    public static class AttribShadow {
        static final Map<Integer, float[]> bound = new HashMap<>();

        @Implementation
        protected static int glGetAttribLocation(int program, String name) {
            // A location is the name's index in this list, so inputTextureCoordinate maps to 2,
            // position to 4 and inputShapeTextureCoordinate to 6; any name not in the list gets -1
            // from indexOf.
            return Arrays.asList("", "", "inputTextureCoordinate", "", "position", "", "inputShapeTextureCoordinate").indexOf(name);
        }

        @Implementation
        protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer data) {
            // duplicate gives the copy its own position, so reading all remaining floats here
            // leaves the filter's buffer position untouched for the real draw.
            FloatBuffer buffer = ((FloatBuffer) data).duplicate();
            float[] values = new float[buffer.remaining()];
            buffer.get(values);
            // A later binding to the same index overwrites the earlier one, so the map holds the
            // last coordinates bound to each attribute.
            bound.put(index, values);
        }
    }

    @Test
    @Config(shadows = AttribShadow.class)
    public void eachQuadUserBindsCoordinatesOfItsKind() throws Exception {
        JsonConfigFilter json = filter();
        json.init();
        // Cleared after init, so only bindings made by the draw below are seen.
        AttribShadow.bound.clear();
        // The JSON filter is handed the half-size QUAD, yet it is expected to bind the full-frame
        // coordinates to position (4).
        json.onDraw(1, 0, FloatBuffer.wrap(QUAD), FloatBuffer.wrap(QuadVertexData.TEXTURE_COORDS));
        assertFalse("nothing goes to attribute 0", AttribShadow.bound.containsKey(0));
        assertArrayEquals("the pre-filter covers the whole frame", QuadVertexData.COORDS, AttribShadow.bound.get(4), 0f);

        XfermodeMaskFilter mask = new XfermodeMaskFilter(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        mask.init();
        AttribShadow.bound.clear();
        // The mask filter instead keeps the caller's QUAD for position and binds a separate set to
        // the shape coordinate attribute (6), where every value must lie in 0..1.
        mask.onDraw(1, 0, FloatBuffer.wrap(QUAD), FloatBuffer.wrap(QuadVertexData.TEXTURE_COORDS));
        assertArrayEquals(QUAD, AttribShadow.bound.get(4), 0f);
        for (float value : AttribShadow.bound.get(6)) {
            assertTrue("shape texture coordinates lie in 0..1", value >= 0f && value <= 1f);
        }
    }

    private static JsonConfigFilter filter() throws Exception {
        // Each call builds a new JsonConfigFilter from the application context and the fixed
        // arguments shown; the replacement check in the first test needs two distinct instances.
        return new JsonConfigFilter(RuntimeEnvironment.getApplication(), "v", "f", new JSONObject());
    }
}
