// Stand-in for the Dropbox SDK 1.x DropboxAPI.ThumbSize (obfuscated com.dropbox.client2.i): the bounding box.
package com.dropbox.client2;

public enum i {
    ICON_256x256(256);

    final int size;

    i(int size) {
        this.size = size;
    }
}
