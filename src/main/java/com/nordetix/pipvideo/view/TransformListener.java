/*
 * Receives the TransformView whose transform changed, so one listener can serve several views.
 */
package com.nordetix.pipvideo.view;

public interface TransformListener {
	void onTransformChanged(TransformView transformView);
}
