/*
 * Declares the camera operations its users rely on: opening a camera by index, attaching a
 * per-camera callback, choosing picture and preview sizes for a target width and aspect ratio, and
 * reading a camera's orientation.
 */
package com.nordetix.pipvideo.utils;

import android.hardware.Camera;

import java.util.List;

public interface CameraController {
	
	public Camera openCamera(int cameraIndex);
	
	public void setCameraCallback(int cameraIndex, CameraCallback callback);
	
	public Camera.Size chooseBestPictureSize(List<Camera.Size> pictureSizes, int widthIn, float aspect);

	public Camera.Size chooseBestPreviewSize(List<Camera.Size> previewSizes, int widthIn, float aspect);
	
	public int getCameraOrientation(int cameraIndex);
}
