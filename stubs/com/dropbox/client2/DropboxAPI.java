// Stand-in for the Dropbox SDK 1.x DropboxAPI: getThumbnailStream serves thumbnails of the image files under a
// local root folder.
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dropbox.client2.exception.DropboxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;

public class DropboxAPI {
    private final File root;

    public DropboxAPI(File root) {
        this.root = root;
    }

    /**
     * The image at path, scaled to fit the size and encoded in the format; DropboxException if it is no image.
     */
    public DropboxInputStream getThumbnailStream(String path, ThumbSize size, ThumbFormat format) throws DropboxException {
        // Decodes and scales a file under the local root, where the SDK fetches the thumbnail from
        // the Dropbox servers.
        Bitmap image = BitmapFactory.decodeFile(new File(root, path).getPath());
        if (image == null) {
            throw new DropboxException("no image at " + path);
        }
        float scale = Math.min(1f, (float) size.size / Math.max(image.getWidth(), image.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(format.format, 100, out);
        return new DropboxInputStream(new ByteArrayInputStream(out.toByteArray()));
    }

    public static class Entry {
        public String path;
    }

    public static class DropboxInputStream extends FilterInputStream {
        public DropboxInputStream(InputStream in) {
            super(in);
        }
    }

    /** The bounding box. */
    public enum ThumbSize {
        /**
         * Only this size is defined here; the SDK offers several.
         */
        ICON_256x256(256);

        final int size;

        ThumbSize(int size) {
            this.size = size;
        }
    }

    public enum ThumbFormat {
        PNG(Bitmap.CompressFormat.PNG);

        final Bitmap.CompressFormat format;

        ThumbFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }
    }
}
