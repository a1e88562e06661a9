/*
 * Deletes a file through File.delete, which removes a folder only when it is empty.
 */
package com.nordetix.pipvideo.utils;

import java.io.File;

public class FileUtils {

    public static void deleteFile(File file) {
        file.delete();
    }
}
