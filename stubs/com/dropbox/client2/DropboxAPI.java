// Stand-in for the Dropbox SDK 1.x DropboxAPI: serves thumbnails of the image files under a local root folder,
// a(path, size, format) being getThumbnailStream.
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dropbox.client2.a.a_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class DropboxAPI {
    private final File root;

    public DropboxAPI(File root) {
        this.root = root;
    }

    /**
     * The image at path, scaled to fit the size and encoded in the format; a_2 if it is no image.
     */
    public d_2 a(String path, i size, h format) throws a_2 {
        Bitmap image = BitmapFactory.decodeFile(new File(root, path).getPath());
        if (image == null) {
            throw new a_2("no image at " + path);
        }
        float scale = Math.min(1f, (float) size.size / Math.max(image.getWidth(), image.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(format.format, 100, out);
        return new d_2(new ByteArrayInputStream(out.toByteArray()));
    }
}
