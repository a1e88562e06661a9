/*
 * Builds a shader pass from a JSON description. loadFromConfig reads the indexed config resource
 * and the two shader sources it names. The constructor then parses a default progress, float
 * arguments keyed by uniform name, and drawable textures keyed by sampler name, decoding those
 * bitmaps at once. onInit makes GL calls: it resolves uniform locations, pushes the float
 * arguments once and uploads the decoded bitmaps. onPreDraw sets the progress, the identity
 * matrices, its own quad positions and the extra textures on every draw. onDestroy deletes those
 * textures and clears the maps, so the constructor must run before onInit, and onInit before any
 * draw.
 */
package com.nordetix.pipvideo.render.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.nordetix.pipvideo.render.GlFilter;
import com.nordetix.pipvideo.render.GlUtils;
import com.nordetix.pipvideo.render.QuadVertexData;
import com.nordetix.pipvideo.utils.AssetStringReader;
import com.nordetix.pipvideo.utils.ResourceUtil;
import com.nordetix.pipvideo.utils.ShaderSourceReader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由json配置文件来描述渲染管道的相关参数配置
 */

public class JsonConfigFilter extends GlFilter {
    private JSONObject config;
    private FloatBuffer vertexBuffer;
    int specIntensityLocation;
    int vignetteFlagLocation;
    private int mvpMatrixLocation;
    private int stMatrixLocation;

    /**
     * 从配置文件读取的参数
     */
    Map<String, Float> argumentValues = new HashMap<>();
    /**
     * The maps are filled in stages: argumentValues, textureConfigNames and textureBitmaps are
     * keyed by uniform name in the constructor. uniformFloatLocations and textureIdByLocation are
     * keyed by GL location in onInit, after the program exists.
     */
    Map<Integer, Float> uniformFloatLocations = new HashMap<>();
    Map<String, String> textureConfigNames = new HashMap<>();
    Map<Integer, Integer> textureIdByLocation = new HashMap<>();
    Map<String, Bitmap> textureBitmaps = new HashMap<>();
    private float[] mvpMatrix = new float[16];
    private float[] stMatrix = new float[16];
    /**
     * Defaults to 1 when the config has no progressConfig; onPreDraw sends it as specIntensity.
     */
    private float progress = 1f;
    private int shapeTextureLocation;
    private int shapeTextureId = -1;
    Context context;
    private OnBodyBitmapUpdateListener onBodyBitmapUpdateListener;

    /**
     * Receives a new body bitmap for the filter group.
     */
    public interface OnBodyBitmapUpdateListener {
        void onBodyBitmapUpdate(Bitmap bitmap);
    }

    public void setOnBodyBitmapUpdateListener(OnBodyBitmapUpdateListener listener) {
        this.onBodyBitmapUpdateListener = listener;
    }

    public JsonConfigFilter(Context context, String vertex, String fragment, JSONObject config) {
        super(vertex, fragment);
        this.context = context;
        this.config = config;
        // 4 bytes per float, in direct native-order storage, so glVertexAttribPointer can read the
        // quad positions straight from this buffer on each draw.
        vertexBuffer = ByteBuffer.allocateDirect(QuadVertexData.COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(QuadVertexData.COORDS);
        vertexBuffer.position(0);
        try {
            argumentValues.clear();
            uniformFloatLocations.clear();
            textureConfigNames.clear();
            textureIdByLocation.clear();
            if (config.has("progressConfig")) {
                // An integer percent becomes a 0..1 fraction: a defaultProgress of 75 gives 0.75.
                progress = config.getJSONObject("progressConfig").getInt("defaultProgress") / 100f;
            }
            /*着色器参数的预设值，在onInit阶段设置*/
            if (config.has("argumentConfig")) {
                final JSONObject jsonConfig = config.getJSONObject("argumentConfig");
                final Iterator<String> iterator = jsonConfig.keys();
                String key;
                float value;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // Each entry becomes a float uniform preset; a key that is a JSON number, such
                    // as "amount": 0.5, is stored as 0.5f.
                    value = (float) jsonConfig.getDouble(key);
                    argumentValues.put(key, value);
                }
            }
            /*shader中texture参数预先设置*/
            if (config.has("textureConfig")) {
                final JSONObject jsonConfig = config.getJSONObject("textureConfig");
                final Iterator<String> iterator = jsonConfig.keys();
                String key;
                String textureResName;
                Bitmap bitmap;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    textureResName = jsonConfig.getString(key);
                    // Only decoding happens here, so the constructor can run without a GL context;
                    // the GL upload waits for onInit.
                    final int resId = ResourceUtil.getDrawableId(this.context, textureResName);
                    bitmap = BitmapFactory.decodeResource(this.context.getResources(), resId);
                    textureConfigNames.put(key, textureResName);
                    textureBitmaps.put(key, bitmap);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed, so whatever was parsed before the bad entry stays in
            // the maps and the filter still gets built.
            e.printStackTrace();
        }
    }

    /**
     * Resource names come from index and the config: index 3 reads
     * "com_nordetix_filter_config_3", and a shader named "x" loads "x_video". Returns null on a
     * JSON error.
     */
    public static JsonConfigFilter loadFromConfig(Context context, int index) {
        // Index 2 reads the raw resource "com_nordetix_filter_config_2"; a JSON error anywhere
        // below makes this method return null instead of a filter.
        int configResId = ResourceUtil.getRawId(context, "com_nordetix_filter_config_" + index);
        String configText = AssetStringReader.readString(context, configResId);
        JSONObject config;
        try {
            config = new JSONObject(configText);
            String vertexShaderResName = config.getString("vertex");
            String fragmentShaderResName = config.getString("fragment");
            vertexShaderResName += "_video";
            fragmentShaderResName += "_video";
            int vertexResId = ResourceUtil.getRawId(context, vertexShaderResName);
            int fragmentResId = ResourceUtil.getRawId(context, fragmentShaderResName);
            ShaderSourceReader shaderReader = new ShaderSourceReader();
            final String vertex = shaderReader.readShaderSource(context, context.getResources().openRawResource(vertexResId));
            final String fragment = shaderReader.readShaderSource(context, context.getResources().openRawResource(fragmentResId));
            return new JsonConfigFilter(context, vertex, fragment, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Both matrices stay identity; nothing else in the class writes them, so onPreDraw sends
        // identity every frame.
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(stMatrix, 0);
        specIntensityLocation = GLES20.glGetUniformLocation(program, "specIntensity");
        vignetteFlagLocation = GLES20.glGetUniformLocation(program, "vignetteFlag");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        stMatrixLocation = GLES20.glGetUniformLocation(program, "uSTMatrix");
        shapeTextureLocation = GLES20.glGetUniformLocation(program, "shapeTexture");
        // Names are resolved against the linked program. A name the shader lacks gives location
        // -1, and glUniform calls on -1 are ignored, so unused config entries do nothing.
        if (!argumentValues.isEmpty()) {
            float argValue;
            int location;
            for (String argName : argumentValues.keySet()) {
                argValue = argumentValues.get(argName);
                location = GLES20.glGetUniformLocation(program, argName);
                uniformFloatLocations.put(location, argValue);
            }
        }
        if (!textureConfigNames.isEmpty()) {
            int location;
            int textureId;
            Bitmap bitmap;
            for (String argName : textureConfigNames.keySet()) {
                location = GLES20.glGetUniformLocation(program, argName);
                // Removing the entry drops the map's Bitmap reference once the GL texture exists.
                bitmap = textureBitmaps.remove(argName);
                textureId = GlUtils.loadTexture(bitmap, true);
                textureIdByLocation.put(location, textureId);
            }
        }
        // The floats are set once here, while the program is current, and are not sent again on
        // later draws.
        if (!uniformFloatLocations.isEmpty()) {
            for (Integer location : uniformFloatLocations.keySet()) {
                float argValue = uniformFloatLocations.get(location);
                setFloat(location, argValue);
            }
        }
    }
    @Override
    protected void onPreDraw(int inputTexture, FloatBuffer textureCoordBuffer, FloatBuffer textureBuffer) {
        super.onPreDraw(inputTexture, textureCoordBuffer, textureBuffer);
        // Texture coordinates from the config take precedence over the buffer passed in.
        // Texture coordinates from filterConfig take precedence over the buffer passed in.
        if (filterConfig != null) {
            // Replacing the parameter only changes which buffer feeds texCoordAttrib below.
            textureCoordBuffer = filterConfig.getTextureBuffer();
        }
        GLES20.glUniform1f(specIntensityLocation, progress);// progress 0~1
        GLES20.glUniform1f(vignetteFlagLocation, 0f);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stMatrixLocation, 1, false, stMatrix, 0);
        vertexBuffer.position(0);
        // Two floats per vertex from this filter's own quad, set after super.onPreDraw, so the
        // position data bound here is the data drawn.
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        textureCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        if (!textureIdByLocation.isEmpty()) {
            // Config textures take units from 1 upward, leaving unit 0 to the input. With two
            // config textures they get units 1 and 2 (in HashMap order), and the shape texture
            // gets unit 3.
            int textureUnit = 1, glTexture = GLES20.GL_TEXTURE1;
            for (Integer textureLoc : textureIdByLocation.keySet()) {
                Integer textureId = textureIdByLocation.get(textureLoc);
                GLES20.glActiveTexture(glTexture);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(textureLoc, textureUnit);
                textureUnit += 1;
                glTexture += 1;
            }
            // The shape texture is bound only when the config declared at least one texture.
            GLES20.glActiveTexture(glTexture);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, shapeTextureId);
            GLES20.glUniform1i(shapeTextureLocation, textureUnit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ids are copied into an int array because glDeleteTextures takes a primitive array
        // rather than the map's Integer values.
        int[] textureIds = new int[textureIdByLocation.size()];
        {
            int index = 0;
            for (Integer textureLoc : textureIdByLocation.keySet()) {
                Integer textureId = textureIdByLocation.get(textureLoc);
                textureIds[index++] = textureId;
            }
        }
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        // With all maps cleared, a later onInit has no arguments or textures left to apply.
        argumentValues.clear();
        uniformFloatLocations.clear();
        textureConfigNames.clear();
        textureIdByLocation.clear();
    }
}
