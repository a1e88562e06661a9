/*
 * Animates TransformView's matrix from one Matrix to another, over 200 ms by default. Each frame,
 * it interpolates all nine matrix entries linearly with the animator's 0-to-1 value and pushes the
 * result into the view.
 */
package com.nordetix.pipvideo.view;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
	final TransformView view;
	private float[] startValues = new float[9];
	private float[] endValues = new float[9];
	private float[] currentValues = new float[9];

	public MatrixAnimator(TransformView imageView, Matrix startMatrix,
			Matrix endMatrix, long duration) {
		this.view = imageView;
		this.setFloatValues(0, 1);
		this.setDuration(duration);
		this.addUpdateListener(this);
		// The values are copied here, so later changes to the passed matrices do not affect the
		// animation.
		startMatrix.getValues(startValues);
		endMatrix.getValues(endValues);
	}

	public MatrixAnimator(TransformView imageView, Matrix startMatrix,
			Matrix endMatrix) {
		this(imageView, startMatrix, endMatrix, 200l);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// Example: a scale entry going from 1 to 3 reads 2 at value 0.5.
		for (int i = 0; i < 9; i++) {
			currentValues[i] = startValues[i] + (endValues[i] - startValues[i])
					* value;
		}
		view.matrix.setValues(currentValues);
		view.updateMatrix();
		view.invalidate();
	}
}
