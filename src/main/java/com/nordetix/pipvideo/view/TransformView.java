/*
 * An image view that shows its bitmap through two matrices. fitMatrix centres and scales the
 * drawable into the view, and matrix holds the user's pinch and pan. updateFit rebuilds the fit
 * whenever the bitmap or the size changes. updateMatrix joins the two, shows the result and tells
 * the listener. Touch events change matrix, and on release a zoom below the fit is handed to
 * MatrixAnimator to go back to the identity.
 */
package com.nordetix.pipvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that fits its bitmap and lets the user zoom with two fingers and pan while zoomed in;
 * zooming out below the fit springs back to it.
 */
public class TransformView extends ImageView {
	/** The user's zoom and pan, applied after the fit. */
	Matrix matrix = new Matrix();
	/**
	 * Maps the drawable into the view, centred and scaled to fit. It is the identity while there
	 * is no drawable.
	 */
	private final Matrix fitMatrix = new Matrix();
	private TransformListener transformListener;
	/**
	 * Last position of the panning finger, used to work out the step of each move.
	 */
	private float lastX;
	private float lastY;
	/**
	 * Gap between the first two fingers at the last event, used to find the pinch ratio.
	 */
	private float lastDistance;

	public TransformView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public void setTransformListener(TransformListener listener) {
		transformListener = listener;
	}

	/**
	 * Drops any zoom and pan.
	 */
	public void reset() {
		matrix.reset();
		updateMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		updateFit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateFit();
	}

	private void updateFit() {
		// Starts from the identity, so a view with no drawable shows it unscaled.
		fitMatrix.reset();
		if (getDrawable() != null) {
			RectF src = MatrixUtils.obtainRect(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
			RectF dst = MatrixUtils.obtainRect(0, 0, getWidth(), getHeight());
			fitMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
			MatrixUtils.recycleRect(src);
			MatrixUtils.recycleRect(dst);
		}
		updateMatrix();
	}

	/**
	 * Package-private so MatrixAnimator, which gets this view and its matrix, can redraw each
	 * frame. The fit comes first and the user matrix is applied after it, so zoom and pan work in
	 * view pixels.
	 */
	void updateMatrix() {
		Matrix shown = MatrixUtils.obtainMatrix(fitMatrix);
		shown.postConcat(matrix);
		setImageMatrix(shown);
		// ImageView keeps its own copy of the values, so the pooled matrix can go back to the pool
		// straight away.
		MatrixUtils.recycleMatrix(shown);
		if (transformListener != null) {
			transformListener.onTransformChanged(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger starts a pinch. The starting gap is stored so the first move can
				// scale by a ratio.
				lastDistance = MatrixUtils.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1) {
					float distance = MatrixUtils.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					float[] mid = MatrixUtils.midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					// Two fingers that start at the same point give a gap of zero. That move only
					// records the gap and does not divide by it. For example, a gap going from 200
					// to 300 pixels scales by 1.5 about the midpoint.
					if (lastDistance > 0) {
						matrix.postScale(distance / lastDistance, distance / lastDistance, mid[0], mid[1]);
					}
					lastDistance = distance;
				} else if (MatrixUtils.getScale(matrix)[0] > 1) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				}
				lastX = event.getX();
				lastY = event.getY();
				updateMatrix();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger left down goes on panning from where it is.
				int left = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(left);
				lastY = event.getY(left);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting the last finger while zoomed out below the fit animates the user matrix
				// back to the identity.
				if (MatrixUtils.getScale(matrix)[0] < 1) {
					Matrix identity = MatrixUtils.obtainMatrix();
					new MatrixAnimator(this, matrix, identity).start();
					MatrixUtils.recycleMatrix(identity);
				}
				break;
		}
		// While zoomed in, the pager around must not take the pan as a page swipe.
		getParent().requestDisallowInterceptTouchEvent(MatrixUtils.getScale(matrix)[0] > 1 || event.getPointerCount() > 1);
		// All events are consumed, so this view always gets the rest of the gesture.
		return true;
	}
}
