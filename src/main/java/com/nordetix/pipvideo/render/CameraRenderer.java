package com.nordetix.pipvideo.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.nordetix.pipvideo.encoder.MediaVideoEncoder;
import com.nordetix.pipvideo.render.filter.JsonConfigFilter;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the camera (an OES texture fed by a SurfaceTexture) through the pre-filter and then the
 * main filter into a framebuffer whose texture is outputTexture. That texture is drawn to the
 * screen and handed to the encoder each frame.
 * Between passes a texture holds the image with its top row at t = 0, as a bitmap texture does.
 * Everything set from other threads is queued and applied on the GL thread.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "CameraRenderer";
    private static final String OES_FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 textureCoordinate;uniform samplerExternalOES inputImageTexture;void main(){gl_FragColor = texture2D(inputImageTexture,textureCoordinate);}";
    /** The quad upside down, so a pass through it stores the image top row first. */
    private static final float[] FLIPPED_CUBE = {-1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f};

    private final FloatBuffer cubeBuffer = GlUtils.createFloatBuffer(QuadVertexData.COORDS);
    private final FloatBuffer flippedCubeBuffer = GlUtils.createFloatBuffer(FLIPPED_CUBE);
    private final FloatBuffer textureBuffer = GlUtils.createFloatBuffer(QuadVertexData.TEXTURE_COORDS);
    private final FloatBuffer glTextureBuffer = GlUtils.createFloatBuffer(QuadVertexData.GL_TEXTURE_COORDS);
    private FloatBuffer cameraTextureBuffer = GlUtils.createFloatBuffer(rotationCoords(Rotation.NORMAL, false, false));
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();

    private GlFilter filter;
    private JsonConfigFilter preFilter;
    private final GlFilter screenFilter = new GlFilter();
    private int cameraTexture = -1;
    private final GlFilter cameraFilter = new GlFilter(screenFilter.vertexShader, OES_FRAGMENT) {
        @Override
        protected void onPreDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
            GLES20.glUniform1i(textureUniform, 0);
        }
    };
    private SurfaceTexture surfaceTexture;
    private Camera camera;
    private int imageTexture = -1;
    private int[] cameraFrame, preFrame, outputFrame;
    /** Texture of the last rendered frame; shared with the encoder's context. */
    int outputTexture;
    private int outputWidth, outputHeight, surfaceWidth, surfaceHeight;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private MediaVideoEncoder encoder;

    public CameraRenderer(GlFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        cameraTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(cameraTexture);
        cameraFilter.init();
        screenFilter.init();
        filter.init();
        if (preFilter != null) {
            preFilter.init();
        }
        if (camera != null) {
            attachCamera(camera);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (outputWidth == 0) {
            outputWidth = width;
            outputHeight = height;
        }
        createFrames();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        runAll();
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        int input = imageTexture;
        if (camera != null) {
            surfaceTexture.updateTexImage();
            drawInto(cameraFrame);
            cameraFilter.onDraw(-1, cameraFrame[0], flippedCubeBuffer, cameraTextureBuffer);
            input = cameraFrame[1];
        }
        if (preFilter != null) {
            drawInto(preFrame);
            preFilter.onDraw(input, preFrame[0], cubeBuffer, glTextureBuffer);
            input = preFrame[1];
        }
        drawInto(outputFrame);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        filter.onDraw(input, outputFrame[0], cubeBuffer, textureBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // CENTER_CROP fills the surface and cuts the overflow; FIT_CENTER shows all of the frame.
        float scaleX = (float) surfaceWidth / outputWidth, scaleY = (float) surfaceHeight / outputHeight;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int width = Math.round(outputWidth * scale), height = Math.round(outputHeight * scale);
        GLES20.glViewport((surfaceWidth - width) / 2, (surfaceHeight - height) / 2, width, height);
        screenFilter.onDraw(outputTexture, 0, cubeBuffer, glTextureBuffer);
        // Flushed so the encoder's context sees the finished texture.
        GLES20.glFlush();
        synchronized (this) {
            if (encoder != null) {
                encoder.frameAvailableSoon();
            }
        }
    }

    private void drawInto(int[] frame) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    private void createFrames() {
        GlUtils.deleteFrameBuffer(cameraFrame);
        GlUtils.deleteFrameBuffer(preFrame);
        GlUtils.deleteFrameBuffer(outputFrame);
        cameraFrame = GlUtils.createFrameBuffer(outputWidth, outputHeight);
        preFrame = GlUtils.createFrameBuffer(outputWidth, outputHeight);
        outputFrame = GlUtils.createFrameBuffer(outputWidth, outputHeight);
        outputTexture = outputFrame[1];
        filter.onOutputSizeChanged(outputWidth, outputHeight);
        if (preFilter != null) {
            preFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }
    }

    private void attachCamera(Camera camera) {
        this.camera = camera;
        if (surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot start the preview", e);
        }
    }

    /**
     * Shown instead of the camera while no camera is set.
     */
    public void setImage(final Bitmap bitmap) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[]{imageTexture}, 0);
                imageTexture = GlUtils.loadTexture(bitmap, false);
            }
        });
    }

    public void setFilter(final GlFilter filter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GlFilter old = CameraRenderer.this.filter;
                CameraRenderer.this.filter = filter;
                if (old != filter) {
                    old.destroy();
                }
                filter.init();
                filter.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    /**
     * Null removes the pre-filter.
     */
    public void setPreFilter(final JsonConfigFilter filter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (preFilter != null && preFilter != filter) {
                    preFilter.destroy();
                }
                preFilter = filter;
                if (filter != null) {
                    filter.init();
                    filter.onOutputSizeChanged(outputWidth, outputHeight);
                }
            }
        });
    }

    public void setRotationFlip(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                cameraTextureBuffer = GlUtils.createFloatBuffer(rotationCoords(rotation, flipHorizontal, flipVertical));
            }
        });
    }

    public void startPreview(final Camera camera) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                attachCamera(camera);
            }
        });
    }

    public void switchCamera(Camera camera) {
        startPreview(camera);
    }

    /**
     * The size of the rendered (and recorded) frame.
     */
    public void setOutputSize(final int width, final int height) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                outputWidth = width;
                outputHeight = height;
                createFrames();
            }
        });
    }

    /**
     * Called with the renderer locked; null stops handing frames on.
     */
    public void setEncoder(MediaVideoEncoder encoder) {
        this.encoder = encoder;
    }

    public void release() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                camera = null;
                filter.destroy();
                if (preFilter != null) {
                    preFilter.destroy();
                }
                surfaceTexture.release();
            }
        });
    }

    private void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    private void runAll() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.poll().run();
            }
        }
    }

    /**
     * Texture coordinates that turn the camera image upright: rotated clockwise, then mirrored.
     */
    private static float[] rotationCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = new float[]{1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
                break;
            case ROTATION_180:
                coords = new float[]{1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
                break;
            case ROTATION_270:
                coords = new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
                break;
            default:
                coords = new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
                break;
        }
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }
}
