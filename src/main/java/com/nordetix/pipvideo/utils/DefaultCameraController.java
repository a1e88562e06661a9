/*
 * Opens cameras by index and passes each opened camera, synchronously, to the callback registered
 * for that index. It also picks picture and preview sizes by aspect and minimum short side.
 * Callers must call setCameraCallback before openCamera, because the callback is looked up at open
 * time.
 */
package com.nordetix.pipvideo.utils;

import android.hardware.Camera;
import android.util.Log;
import android.util.SparseArray;

import java.util.List;

/**
 * CameraController on the android.hardware.Camera API.
 */
public class DefaultCameraController implements CameraController {
    /**
     * Keyed by camera index; registering again for an index replaces the earlier callback.
     */
    private final SparseArray<CameraCallback> callbacks = new SparseArray<>();

    /**
     * Returns null when the camera cannot be opened (in use, no permission); otherwise the
     * callback registered for the index is told.
     */
    @Override
    public Camera openCamera(int cameraIndex) {
        Camera camera;
        try {
            camera = Camera.open(cameraIndex);
        } catch (RuntimeException e) {
            Log.e("CameraController", "cannot open camera " + cameraIndex, e);
            return null;
        }
        // The callback runs before openCamera returns, so a caller that keeps the camera from the
        // callback already holds it when the call ends.
        CameraCallback callback = callbacks.get(cameraIndex);
        if (callback != null) {
            callback.onCameraOpened(camera, cameraIndex);
        }
        return camera;
    }

    @Override
    public void setCameraCallback(int cameraIndex, CameraCallback callback) {
        callbacks.put(cameraIndex, callback);
    }

    @Override
    public Camera.Size chooseBestPictureSize(List<Camera.Size> pictureSizes, int widthIn, float aspect) {
        return chooseBestSize(pictureSizes, widthIn, aspect);
    }

    @Override
    public Camera.Size chooseBestPreviewSize(List<Camera.Size> previewSizes, int widthIn, float aspect) {
        return chooseBestSize(previewSizes, widthIn, aspect);
    }

    @Override
    public int getCameraOrientation(int cameraIndex) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        // In degrees, 0, 90, 180 or 270: how far the camera image must turn clockwise to stand
        // upright on the display in its natural orientation.
        return info.orientation;
    }

    /**
     * Among the sizes of the aspect (long side over short side), the smallest whose short side
     * (the width of a portrait image) is at least widthIn, else the largest; the first size when
     * none has the aspect.
     */
    private static Camera.Size chooseBestSize(List<Camera.Size> sizes, int widthIn, float aspect) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Sizes more than 0.01 off the aspect are skipped; for 4/3, 960x720 (1.333) passes and
            // 1280x720 (1.778) does not.
            if (Math.abs((float) size.width / size.height - aspect) > 0.01f) {
                continue;
            }
            // Trace for 4/3 and widthIn 720 over 1280x960, 960x720, 640x480: 1280x960 starts,
            // 960x720 replaces it as a smaller fit, and 640x480 is too small, so the result is
            // 960x720.
            if (best == null
                    || (best.height < widthIn && size.height > best.height)
                    || (size.height >= widthIn && size.height < best.height)) {
                best = size;
            }
        }
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        return best != null ? best : sizes.get(0);
    }
}
