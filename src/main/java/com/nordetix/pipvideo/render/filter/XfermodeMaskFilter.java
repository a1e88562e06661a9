/*
 * Cuts the incoming frame with a mask bitmap: where the mask texel is zero in all four channels
 * the output is transparent black, and anywhere else the input pixel passes through. The mask is
 * uploaded in onInit. onPreDraw binds it to texture unit 2 and feeds its own full-quad coordinates
 * to inputShapeTextureCoordinate, so the mask covers the whole quad whatever texture coordinates
 * the caller draws with.
 */
package com.nordetix.pipvideo.render.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.nordetix.pipvideo.render.GlFilter;
import com.nordetix.pipvideo.render.GlUtils;
import com.nordetix.pipvideo.render.QuadVertexData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class XfermodeMaskFilter extends GlFilter {
	private int textureId;
	private int shapeCoordLocation;
	private FloatBuffer textureBuffer;
	private int xfermodeTextureLocation;
	private Bitmap bitmap;
	private boolean hasSecondTexture;
	private int inputTexture2Location;
	private int textureCoord2Location;
	private Bitmap secondBitmap;
	private int secondTextureId;

	public XfermodeMaskFilter(Bitmap bitmap) {
		super("attribute vec4 " + "position" + ";"//
				+ "attribute vec4 " + "inputTextureCoordinate" + ";"//
				+ "attribute vec4 " + "inputShapeTextureCoordinate" + ";"//
				+ "varying vec2 textureCoordinate;"//
				+ "varying vec2 shapeTextureCoordinate;"//
				+ "void main()" //
				+ "{" //
				+ "textureCoordinate = " + "inputTextureCoordinate" + ".xy;"//
				+ "shapeTextureCoordinate = " + "inputShapeTextureCoordinate" + ".xy;"//
				+ "gl_Position = " + "position" + ";" //
				+ "}",//
				"precision mediump float;"//
						+ "uniform sampler2D xfermodeTexture;"//
						+ "uniform sampler2D inputImageTexture;"//
						+ "varying vec2 textureCoordinate;"//
						+ "varying vec2 shapeTextureCoordinate;"//
						+ "void main(){"//
						+ "vec4 zero = vec4(0);"//
						+ "vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);"//
						+ "vec4 faceColor = texture2D(xfermodeTexture,shapeTextureCoordinate);"//
						+ "if(faceColor == zero){" //
						+ "   gl_FragColor = zero;"//
						+ "}else{"//
						+ "   gl_FragColor = texture2D(inputImageTexture,textureCoordinate);"//
						+ "}"//
						+ "}");
		setBitmaps(bitmap, null);

	}

	private void setBitmaps(Bitmap bitmap, Bitmap second) {
		this.hasSecondTexture = second != null;
		this.bitmap = bitmap;
		// 4 bytes per float, in direct native-order storage, as glVertexAttribPointer needs for a
		// client-side array.
		textureBuffer = ByteBuffer.allocateDirect(QuadVertexData.TEXTURE_COORDS.length * 4 /*float bytes*/).order(ByteOrder.nativeOrder()).asFloatBuffer();
		textureBuffer.put(QuadVertexData.TEXTURE_COORDS);
		textureBuffer.position(0);
		this.secondBitmap = second;
	}
	
	@Override
	public void onInit() {
		super.onInit();
		shapeCoordLocation = GLES20.glGetAttribLocation(program, "inputShapeTextureCoordinate");
		xfermodeTextureLocation = GLES20.glGetUniformLocation(program, "xfermodeTexture");
		// The upload happens here rather than in the constructor because it needs a current GL
		// context; the constructor only keeps the Bitmap.
		textureId = GlUtils.loadTexture(bitmap, false);
		if (hasSecondTexture) {
			inputTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
			textureCoord2Location = GLES20.glGetUniformLocation(program, "inputTextureCoordinate2");
			secondTextureId = GlUtils.loadTexture(secondBitmap, false);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// An id still at its default of 0 is ignored by glDeleteTextures, so deleting both ids
		// works even when only one texture was loaded.
		int[] textures = new int[] { textureId, secondTextureId };
		GLES20.glDeleteTextures(textures.length, textures, 0);
	}
	
	@Override
	protected void onPreDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
		if (hasSecondTexture) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
			GLES20.glUniform1i(inputTexture2Location, 1);
		}
		this.textureBuffer.position(0);
		GLES20.glVertexAttribPointer(shapeCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.textureBuffer);
		GLES20.glEnableVertexAttribArray(shapeCoordLocation);

		// The shader compares faceColor with vec4(0) exactly, so only fully transparent black mask
		// areas cut holes. Any non-zero channel, even a tiny alpha, keeps the pixel.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
		GLES20.glUniform1i(xfermodeTextureLocation, 2);
	}

}
