/*
 * Turns a raw resource or any input stream into one UTF-8 string; readString turns read failures
 * into null, while read lets them through.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetStringReader {

    /**
     * Reads a whole raw resource as UTF-8 text; null when it cannot be read.
     */
    public static String readString(Context context, int rawResId) {
        try {
            return read(context.getResources().openRawResource(rawResId));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // Every byte is collected first, so a UTF-8 sequence split across two 1024-byte reads is
        // still decoded whole at the end.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
