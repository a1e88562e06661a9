/*
 * Saves camera picture bytes to a new file named by timestamp, then signals the waiting handler by
 * message.
 */
package com.nordetix.pipvideo.utils;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a taken picture as a JPEG into the PipVideo folder of external storage, where the
 * saved-photos page lists it, then sends a copy of the given message.
 */
public class PictureSaver {
    private final Message onSaved;

    public PictureSaver(Message onSaved) {
        this.onSaved = onSaved;
    }

    public void save(byte[] data) {
        File dir = new File(Environment.getExternalStorageDirectory(), "/PipVideo/");
        // If the folder cannot be made, FileOutputStream throws and the catch returns without
        // sending the message.
        dir.mkdirs();
        File file = new File(dir, "PIP_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // obtain copies the template message, so the same onSaved serves every save without being
        // used up.
        Message.obtain(onSaved).sendToTarget();
    }
}
