/*
 * Pool of RectF objects; reused rects are emptied with setEmpty, so each acquire starts from
 * zeros.
 */
package com.nordetix.pipvideo.view;

import android.graphics.RectF;

class RectFPool extends ObjectPool<RectF> {
	public RectFPool(int capacity) {
		super(capacity);
	}

	@Override
	protected RectF reset(RectF item) {
		item.setEmpty();
		return item;
	}

	@Override
	protected RectF createItem() {
		return new RectF();
	}
}
