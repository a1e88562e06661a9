/*
 * Supplies ObjectPool with new Matrix objects; its reset hook clears a matrix back to the identity
 * in place.
 */
package com.nordetix.pipvideo.view;

import android.graphics.Matrix;

class MatrixPool extends ObjectPool<Matrix> {
	public MatrixPool(int capacity) {
		super(capacity);
	}

	/**
	 * Pooled matrices come back as the identity.
	 */
	@Override
	protected Matrix reset(Matrix item) {
		item.reset();
		return item;
	}

	@Override
	protected Matrix createItem() {
		return new Matrix();
	}
}
