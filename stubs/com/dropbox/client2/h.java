// Stand-in for the Dropbox SDK 1.x DropboxAPI.ThumbFormat (obfuscated com.dropbox.client2.h).
package com.dropbox.client2;

import android.graphics.Bitmap;

public enum h {
    PNG(Bitmap.CompressFormat.PNG);

    final Bitmap.CompressFormat format;

    h(Bitmap.CompressFormat format) {
        this.format = format;
    }
}
