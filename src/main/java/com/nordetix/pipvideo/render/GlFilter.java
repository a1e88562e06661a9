/*
 * Draws one textured quad with a GLES 2 shader program, and is meant to be extended. init must run
 * on a thread with a current GL context: it compiles the program, looks up the position,
 * texture-coordinate and sampler locations, and sets the initialized flag. On each call, onDraw
 * binds the program and drains the pending-task queue before drawing. That queue is how other
 * threads change uniforms: setFloat and runOnDraw only enqueue work, and the GL thread applies it
 * at the next draw. A FilterConfig, when set, supplies both vertex and texture buffers. The
 * lifecycle listener is notified before program creation and again after init completes.
 */
package com.nordetix.pipvideo.render;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GlFilter {
    protected int program;
    protected FilterConfig filterConfig;

    protected int outputWidth;
    protected int outputHeight;
    protected int positionAttrib;
    protected int texCoordAttrib;
    protected int textureUniform;
    protected final String vertexShader;
    protected final String fragmentShader;
    /**
     * Stays false until onInit finishes; destroy sets it back to false, and while it is false
     * onDraw skips all drawing.
     */
    protected boolean initialized = false;
    protected Rotation rotation = Rotation.NORMAL;
    private GlLifecycle lifecycleListener;
    /**
     * Shared between caller threads and the GL thread, and guarded by synchronizing on the list
     * itself.
     */
    final private LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Pass-through shaders whose attribute and uniform names match the lookups in onInit.
     */
    public GlFilter() {
        this("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){textureCoordinate = inputTextureCoordinate.xy;gl_Position = position;}", "precision mediump float;varying vec2 textureCoordinate;uniform sampler2D inputImageTexture;void main(){gl_FragColor = texture2D(inputImageTexture,textureCoordinate);}");
    }
    public void setLifecycleListener(GlLifecycle lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }
    /**
     * Program creation happens in onInit, and the listener's initialized callback comes only after
     * that, in onInitialized.
     */
    public void init() {
        this.onInit();
        this.onInitialized();
    }
    /**
     * Needs a current GL context. Subclasses overriding this must keep the program setup or the
     * locations stay 0.
     */
    public void onInit() {
        if (this.lifecycleListener != null) {
            this.lifecycleListener.initialize();
        }
        this.program = GlUtils.createProgram(this.vertexShader, this.fragmentShader);
        this.positionAttrib = GLES20.glGetAttribLocation(this.program, "position");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        this.textureUniform = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
        this.initialized = true;
    }
    public void onInitialized() {
        if (this.lifecycleListener != null) {
            this.lifecycleListener.initialized();
        }
    }
    public boolean isInitialized() {
        return this.initialized;
    }
    public int getProgram() {
        return this.program;
    }

    public void onOutputSizeChanged(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }
    /**
     * When a filterConfig is set, its buffers replace both passed-in buffers.
     */
    public int onDraw(final int textureId, int frameBuffer, final FloatBuffer vertex, final FloatBuffer texture) {
        // A non-null config wins over the arguments, so the passed buffers are ignored for that
        // draw.
        FloatBuffer vertexBuffer;
        if (this.filterConfig == null) {
            vertexBuffer = vertex;
        } else {
            vertexBuffer = this.filterConfig.getVertexBuffer();
        }

        FloatBuffer textureBuffer;
        if (this.filterConfig == null) {
            textureBuffer = texture;
        } else {
            textureBuffer = this.filterConfig.getTextureBuffer();
        }


        // The program is bound before queued tasks run, because uniform setters apply to the
        // program in use.
        GLES20.glUseProgram(this.program);
        this.runPendingTasks();

        // When not initialized, tasks still drain and the texture id is still returned, but
        // nothing is drawn.
        if (this.initialized) {
            // Passing -1 skips binding, so whatever texture is already bound to unit 0 is sampled.
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(this.textureUniform, 0);
            }

            // glVertexAttribPointer reads from the buffer's current position, so both buffers are
            // rewound before use.
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(this.positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.positionAttrib);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
            this.onPreDraw(textureId, vertexBuffer, textureBuffer);
            // With two floats per vertex, four strip vertices form one rectangle from the eight
            // floats in each buffer.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(this.positionAttrib);
            GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        // Returns the input texture id unchanged; drawing goes to whichever framebuffer is
        // currently bound.
        return textureId;
    }

    protected void onPreDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }
    /**
     * Holds the lock while tasks run, so runOnDraw from another thread waits. A task queued from
     * inside a task (same thread) runs in this same loop.
     */
    protected void runPendingTasks() {
        synchronized (this.pendingTasks) {
            while(!this.pendingTasks.isEmpty()) {
                this.pendingTasks.poll().run();
            }
        }
    }
    /**
     * Deferred work runs on the GL thread at the start of the next onDraw, in insertion order.
     */
    protected void runOnDraw(Runnable runnable) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(runnable);
        }
    }

    /**
     * Clears the flag first so any later onDraw only drains tasks.
     */
    public void destroy() {
        this.initialized = false;
        GLES20.glDeleteProgram(this.program);
        this.onDestroy();
    }
    protected void onDestroy() {
        GLES20.glDeleteProgram(this.program);
    }
    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    /**
     * Passing null makes onDraw use the caller's buffers again.
     */
    public void setConfig(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    /**
     * Deferred because callers may be off the GL thread; the value reaches the shader at the next
     * onDraw, after glUseProgram.
     */
    protected void setFloat(final int location, final float floatValue) {
        this.runOnDraw(new UniformFloatSetter(this, location, floatValue));
    }
}
