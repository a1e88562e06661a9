/*
 * Reads a text file from the app's assets through AssetStringReader.read and turns any
 * IOException, including a missing asset, into an empty string.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

import java.io.IOException;

public class AssetUtils {

    /**
     * Reads a text asset as UTF-8; an unreadable asset gives "".
     */
    public static String readAsset(Context context, String name) {
        try {
            return AssetStringReader.read(context.getAssets().open(name));
        } catch (IOException e) {
            return "";
        }
    }
}
