/*
 * Blurs its input in two 15-tap passes, added as child filters of a FrameBufferFilterGroup: the
 * first averages along x, the second along y, with the same weights. Each vertex shader computes
 * the 14 neighbour coordinates at fixed offsets, so the fragment shader only samples and sums. The
 * offsets are in normalised texture coordinates, so the reach is a fixed fraction of the texture,
 * 0.028 of its width or height on each side, whatever its pixel size: on a 1080-wide texture that
 * is about 30 pixels either way.
 */
package com.nordetix.pipvideo.render.filter;

import com.nordetix.pipvideo.render.FrameBufferFilterGroup;
import com.nordetix.pipvideo.render.GlFilter;

/**
 * Has no fields; all state lives in the two pass filters that the constructor adds, first the x
 * pass and then the y pass.
 */
public class GaussianBlurFilter extends FrameBufferFilterGroup {

    /**
     * Both shaders use the attribute names position and inputTextureCoordinate and the sampler
     * inputImageTexture, the same names as the other shaders this package hands to GlFilter.
     */
    public GaussianBlurFilter() {
        // Horizontal pass: the taps sit at x offsets from -0.028 to 0.028 in steps of 0.004, with
        // none at 0 because the centre sample reads v_texCoord itself. The weights are symmetric
        // and fall from 0.1596 at the centre to 0.0044 at the ends. All fifteen sum to about 1.0
        // (2 × 0.4202 + 0.1596), so a flat colour comes out unchanged and brightness is kept. Near
        // the image border the taps leave the 0..1 range, and what they read then depends on the
        // texture's wrap mode.
        addFilter(new GlFilter("\n" +
                "attribute vec4 position;\n" +
                "attribute vec2 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 v_texCoord;\n" +
                "varying vec2 v_blurTexCoords[14];\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    v_texCoord = inputTextureCoordinate;\n" +
                "    v_blurTexCoords[ 0] = v_texCoord + vec2(-0.028, 0.0);\n" +
                "    v_blurTexCoords[ 1] = v_texCoord + vec2(-0.024, 0.0);\n" +
                "    v_blurTexCoords[ 2] = v_texCoord + vec2(-0.020, 0.0);\n" +
                "    v_blurTexCoords[ 3] = v_texCoord + vec2(-0.016, 0.0);\n" +
                "    v_blurTexCoords[ 4] = v_texCoord + vec2(-0.012, 0.0);\n" +
                "    v_blurTexCoords[ 5] = v_texCoord + vec2(-0.008, 0.0);\n" +
                "    v_blurTexCoords[ 6] = v_texCoord + vec2(-0.004, 0.0);\n" +
                "    v_blurTexCoords[ 7] = v_texCoord + vec2( 0.004, 0.0);\n" +
                "    v_blurTexCoords[ 8] = v_texCoord + vec2( 0.008, 0.0);\n" +
                "    v_blurTexCoords[ 9] = v_texCoord + vec2( 0.012, 0.0);\n" +
                "    v_blurTexCoords[10] = v_texCoord + vec2( 0.016, 0.0);\n" +
                "    v_blurTexCoords[11] = v_texCoord + vec2( 0.020, 0.0);\n" +
                "    v_blurTexCoords[12] = v_texCoord + vec2( 0.024, 0.0);\n" +
                "    v_blurTexCoords[13] = v_texCoord + vec2( 0.028, 0.0);\n" +
                "}",
                "precision mediump float;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "varying vec2 v_texCoord;\n" +
                        "varying vec2 v_blurTexCoords[14];\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_FragColor = vec4(0.0);\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 0])*0.0044299121055113265;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 1])*0.00895781211794;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 2])*0.0215963866053;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 3])*0.0443683338718;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 4])*0.0776744219933;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 5])*0.115876621105;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 6])*0.147308056121;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_texCoord         )*0.159576912161;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 7])*0.147308056121;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 8])*0.115876621105;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 9])*0.0776744219933;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[10])*0.0443683338718;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[11])*0.0215963866053;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[12])*0.00895781211794;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[13])*0.0044299121055113265;\n" +
                        "}"));
        // Vertical pass: the same weights and step, with the offsets on y instead of x, so the
        // blur has the same reach on both axes. Any change to the weights has to keep their sum
        // near 1, or the image gets darker or brighter. Each shader declares 15 varyings
        // (v_texCoord plus the 14-entry array), and adding taps raises that count against the
        // device's varying limit.
        addFilter(new GlFilter("attribute vec4 position;\n" +
                "attribute vec2 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 v_texCoord;\n" +
                "varying vec2 v_blurTexCoords[14];\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    v_texCoord = inputTextureCoordinate;\n" +
                "    v_blurTexCoords[ 0] = v_texCoord + vec2(0.0, -0.028);\n" +
                "    v_blurTexCoords[ 1] = v_texCoord + vec2(0.0, -0.024);\n" +
                "    v_blurTexCoords[ 2] = v_texCoord + vec2(0.0, -0.020);\n" +
                "    v_blurTexCoords[ 3] = v_texCoord + vec2(0.0, -0.016);\n" +
                "    v_blurTexCoords[ 4] = v_texCoord + vec2(0.0, -0.012);\n" +
                "    v_blurTexCoords[ 5] = v_texCoord + vec2(0.0, -0.008);\n" +
                "    v_blurTexCoords[ 6] = v_texCoord + vec2(0.0, -0.004);\n" +
                "    v_blurTexCoords[ 7] = v_texCoord + vec2(0.0,  0.004);\n" +
                "    v_blurTexCoords[ 8] = v_texCoord + vec2(0.0,  0.008);\n" +
                "    v_blurTexCoords[ 9] = v_texCoord + vec2(0.0,  0.012);\n" +
                "    v_blurTexCoords[10] = v_texCoord + vec2(0.0,  0.016);\n" +
                "    v_blurTexCoords[11] = v_texCoord + vec2(0.0,  0.020);\n" +
                "    v_blurTexCoords[12] = v_texCoord + vec2(0.0,  0.024);\n" +
                "    v_blurTexCoords[13] = v_texCoord + vec2(0.0,  0.028);\n" +
                "}",
                "precision mediump float;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "varying vec2 v_texCoord;\n" +
                        "varying vec2 v_blurTexCoords[14];\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_FragColor = vec4(0.0);\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 0])*0.0044299121055113265;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 1])*0.00895781211794;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 2])*0.0215963866053;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 3])*0.0443683338718;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 4])*0.0776744219933;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 5])*0.115876621105;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 6])*0.147308056121;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_texCoord         )*0.159576912161;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 7])*0.147308056121;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 8])*0.115876621105;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[ 9])*0.0776744219933;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[10])*0.0443683338718;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[11])*0.0215963866053;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[12])*0.00895781211794;\n" +
                        "    gl_FragColor += texture2D(inputImageTexture, v_blurTexCoords[13])*0.0044299121055113265;\n" +
                        "}"));
    }
}
