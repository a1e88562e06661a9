package com.nordetix.pipvideo.render;

/**
 * One quad drawn as a triangle strip: bottom-left, bottom-right, top-left, top-right.
 */
public class QuadVertexData {
    /**
     * Vertex positions in normalized device coordinates, covering the whole target.
     */
    public static final float[] COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /**
     * Texture coordinates (0..1) for the same corners, for a texture uploaded from a bitmap (its
     * first row at t = 0), so the bitmap shows upright.
     */
    public static final float[] TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Texture coordinates for a texture in GL order (bottom row at t = 0), such as a rendered frame.
     */
    public static final float[] GL_TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
}
