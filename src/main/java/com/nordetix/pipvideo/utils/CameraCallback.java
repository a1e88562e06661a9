/*
 * Lets a CameraController hand a newly opened camera and its index back to whoever registered.
 */
package com.nordetix.pipvideo.utils;

import android.hardware.Camera;

/**
 * Told when the CameraController has opened the camera it was registered for.
 */
public interface CameraCallback {
    void onCameraOpened(Camera camera, int cameraIndex);
}
