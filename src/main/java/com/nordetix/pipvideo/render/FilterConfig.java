package com.nordetix.pipvideo.render;

import java.nio.FloatBuffer;

/**
 * Where a filter draws (vertex positions, normalized device coordinates) and what part of its
 * input it samples (texture coordinates), 8 floats each.
 */
public class FilterConfig {
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;

    public FilterConfig(float[] vertexCoords, float[] textureCoords) {
        vertexBuffer = GlUtils.createFloatBuffer(vertexCoords);
        textureBuffer = GlUtils.createFloatBuffer(textureCoords);
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public FloatBuffer getTextureBuffer() {
        return textureBuffer;
    }
}
