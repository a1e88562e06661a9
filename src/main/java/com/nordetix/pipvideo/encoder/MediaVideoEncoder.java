/*
 * Video side of the recording. prepare configures an AVC codec for surface input and keeps its
 * input surface. The renderer hands over its context and texture through setEglContext, then calls
 * frameAvailableSoon. On the encoder thread, onFrame builds an EGL context sharing that one on the
 * codec's surface, draws the texture, stamps it and swaps. release tears down the GL objects
 * before the codec and frees the surface last.
 */
package com.nordetix.pipvideo.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.view.Surface;

import com.nordetix.pipvideo.render.EglCore;
import com.nordetix.pipvideo.render.EglSurfaceWrapper;
import com.nordetix.pipvideo.render.GlFilter;
import com.nordetix.pipvideo.render.GlUtils;
import com.nordetix.pipvideo.render.QuadVertexData;

import java.io.IOException;
import java.nio.FloatBuffer;

/**
 * H.264 encoder fed through its input surface: for each frame the renderer announces, the encoder
 * thread draws the renderer's output texture (shared through the renderer's EGL context) onto
 * that surface. Frames are skipped while paused.
 */
public class MediaVideoEncoder extends MediaEncoder {
    private static final String MIME_TYPE = "video/avc";
    private final int width;
    private final int height;
    private Surface inputSurface;
    /**
     * Written on the GL thread and read on the encoder thread, hence volatile. It stays null until
     * setEglContext is called.
     */
    private volatile EGLContext sharedContext;
    private volatile int textureId;
    private EglCore eglCore;
    private EglSurfaceWrapper eglSurface;
    private GlFilter drawer;
    private FloatBuffer cubeBuffer, textureBuffer;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, int width, int height) {
        super(muxer);
        this.width = width;
        this.height = height;
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate scales with frame area: 1280 x 720 gives 4 * 921600 = 3,686,400 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 4 * width * height);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        // Asks for a key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface has to be created after configure and before start.
        inputSurface = mMediaCodec.createInputSurface();
        mMediaCodec.start();
    }

    /**
     * Called on the renderer's GL thread with its context and the texture it renders into.
     */
    public void setEglContext(EGLContext context, int textureId) {
        this.sharedContext = context;
        this.textureId = textureId;
    }

    @Override
    public boolean frameAvailableSoon() {
        // While paused, no drain is requested, so onFrame never draws and the codec gets no frame.
        // The pause then shows up only as the shift in getPTSUs.
        return !isPauseRecording() && super.frameAvailableSoon();
    }

    /**
     * Draws the shared texture onto the input surface, stamped with the recording time.
     */
    @Override
    protected void onFrame() {
        if (sharedContext == null) {
            // Frames announced before setEglContext are skipped.
            return;
        }
        // The GL objects are built once, on the encoder thread, because an EGL context can be
        // current on only one thread at a time.
        if (eglCore == null) {
            eglCore = new EglCore(sharedContext);
            eglSurface = eglCore.createFromSurface(inputSurface);
            eglSurface.makeCurrent();
            drawer = new GlFilter();
            drawer.init();
            cubeBuffer = GlUtils.createFloatBuffer(QuadVertexData.COORDS);
            textureBuffer = GlUtils.createFloatBuffer(QuadVertexData.GL_TEXTURE_COORDS);
        }
        eglSurface.makeCurrent();
        GLES20.glViewport(0, 0, width, height);
        drawer.onDraw(textureId, 0, cubeBuffer, textureBuffer);
        // EGL takes nanoseconds while getPTSUs returns microseconds, hence the factor of 1000.
        eglCore.setPresentationTime(getPTSUs() * 1000);
        eglSurface.swapBuffers();
    }

    @Override
    void signalEndOfInputStream() {
        mMediaCodec.signalEndOfInputStream();
        // Setting this lets the final drain wait up to about a second for the end-of-stream
        // buffer.
        mIsEOS = true;
    }

    @Override
    protected void release() {
        // The GL objects exist only if at least one frame was drawn.
        if (eglCore != null) {
            drawer.destroy();
            eglSurface.release();
            eglCore.release();
        }
        super.release();
        // The surface is freed only after the codec has been stopped and released.
        if (inputSurface != null) {
            inputSurface.release();
        }
    }
}
