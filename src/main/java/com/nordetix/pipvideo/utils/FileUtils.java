package com.nordetix.pipvideo.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file; returns whether it is gone.
     */
    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
