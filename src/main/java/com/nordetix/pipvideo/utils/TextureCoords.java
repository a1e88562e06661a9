/*
 * Builds four-vertex texture and position coordinate arrays for GL drawing. computeCropCoords
 * centre-crops a source of one size so it fills a target of another aspect ratio.
 * computeFlipCoords maps a pixel rectangle inside a view to -1..1 coordinates around the view
 * centre, with y pointing up.
 */
package com.nordetix.pipvideo.utils;

public class TextureCoords {

	/**
	 * 计算纹理坐标（中心裁剪）
	 * @param actualWidth
	 * 		 实际宽度
	 * @param actualHeight
	 * 		 实际高度
	 * @return
	 * 		 纹理坐标
	 */
	public static float[] computeCropCoords(int width, int height,
                                            int actualWidth, int actualHeight) {
		float x1 = 0;
		float x2 = 1;
		float y1 = 1;
		float y2 = 0;
		// 比例
		float originalRatio = (float) height / width;
		float actualRatio = (float) actualHeight / actualWidth;
		float padding;
		// Exact float equality; only identical ratios skip cropping.
		if(actualRatio == originalRatio) {
			return new float[]{
					x1, y1,
					x2, y1,
					x1, y2,
					x2, y2
			};
		} else if (originalRatio == 1){
			// Any square source gets y from 0.25 to 1 whatever the target shape.
			y2 = 0.25f;
		} else if (actualRatio > originalRatio) {
			// Y方向裁剪
			padding = (1 - originalRatio) / 2;
			// Trace: source 100x50 (ratio 0.5) into 100x100 (ratio 1) gives padding 0.25, so y
			// runs from 0.25 to 0.75.
			y1 = padding + originalRatio;
			y2 = padding;
		} else {
			// X方向裁剪
			padding = (1/actualRatio - 1/originalRatio) / 2;
			// Trace: source 100x200 (ratio 2) into 100x100 (ratio 1) gives padding (1 - 0.5) / 2 =
			// 0.25, so x runs from 0.25 to 0.75.
			x1 = padding;
			x2 = padding + 1 / originalRatio;
		}
		return new float[] {
				x1, y1,
				x2, y1,
				x1, y2,
				x2, y2
		};
	}
	
	/**
	 * 把预览区内的像素坐标换算为归一化坐标
	 * @param viewWidth
	 * 		预览区宽度
	 * @param viewHeight
	 * 		预览区高度
	 * @return
	 * 		纹理坐标
	 */
	public static float[] computeFlipCoords(int x1, int y1,
                                            int x2, int y2,
                                            int viewWidth, int viewHeight) {
		// Integer halves; an odd width of 201 gives midX 100.
		int midX = viewWidth / 2;
		int midY = viewHeight / 2;
		
		float textureX1, textureX2, textureY1, textureY2;
		
		// With viewWidth 200, x = 150 maps to 0.5 and x = 50 maps to -0.5.
		if(x1 == midX) 
			textureX1 = 0;
		else if(x1 > midX)
			textureX1 = (float)(x1 - midX) / midX;
		else
			textureX1 = -(float)(midX - x1) / midX;
		
		if(x2 == midX)
			textureX2 = 0;
		else if(x2 > midX)
			textureX2 = (float)(x2 - midX) / midX;
		else
			textureX2 = -(float)(midX - x2) / midX;
		
		if(y1 == midY)
			textureY1 = 0;
		// 小于表示在上方
		else if(y1 < midY)
			textureY1 = 1 - (float)y1 / midY;
		// 大于表示在下方
		else
			textureY1 = -(float)(y1 - midY) / midY;
		
		if(y2 == midY)
			textureY2 = 0;
		else if(y2 < midY)
			textureY2 = 1 - (float)y2 / midY;
		else
			textureY2 = -(float)(y2 - midY) / midY;

		// Vertices are ordered (x1,y2), (x2,y2), (x1,y1), (x2,y1), two floats each.
		return new float[] {
				textureX1, textureY2,
				textureX2, textureY2,
				textureX1, textureY1,
				textureX2, textureY1
		};
	}
	
	
}
