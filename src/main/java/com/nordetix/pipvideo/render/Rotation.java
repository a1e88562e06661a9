package com.nordetix.pipvideo.render;

/**
 * Clockwise rotation of the camera image, in steps of 90 degrees.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Maps 0, 90, 180 and 270 degrees to their rotation; any other value gives NORMAL.
     */
    public static Rotation fromInt(int degrees) {
        switch (degrees) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                return NORMAL;
        }
    }
}
