/*
 * Drives ImageLoadHelper's asynchronous displayImage against real PNG files written to the cache
 * folder; native graphics mode lets decoded pixels be read back. Each test writes its images and
 * asks the shared loader to show them. It then polls the view, draining the main looper, until a
 * BitmapDrawable arrives. One test checks rotation and the guard that skips views re-tagged with
 * another path; the other checks scaling to a requested size and reuse of the bitmap held in
 * memory.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheDecodedRotatedBitmapOnlyOnAViewStillTaggedWithItsPath() throws Exception {
        String wide = png("wide.png", 40, 20, 0xffff0000);
        String other = png("other.png", 30, 30, 0xff0000ff);
        ImageLoadHelper loader = ImageLoadHelper.getInstance(context);
        ImageView recycled = new ImageView(context);
        ImageView cell = new ImageView(context);
        // The placeholder resource is shown at once, before decoding finishes, so it can be
        // captured on the next line.
        loader.displayImage(recycled, other, R.drawable.default_image, 0, 0, 0);
        Drawable placeholder = recycled.getDrawable();
        // Rotating the 40x20 image by 90 degrees should give a 20x40 bitmap, and the solid red
        // fill makes any inside pixel, such as (5, 30), red.
        loader.displayImage(cell, wide, 0, 0, 0, 90);
        // the recycled view is bound to another file before its image arrives
        recycled.setTag("another path");

        Bitmap shown = awaitBitmap(cell);
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertEquals(0xffff0000, shown.getPixel(5, 30));
        // The recycled view's tag no longer matches the path it asked for, so its finished decode
        // is dropped and the placeholder stays.
        assertSame(placeholder, recycled.getDrawable());
    }

    @Test
    public void scalesToTheAskedSizeAndServesRepeatsFromMemory() throws Exception {
        String path = png("big.png", 90, 60, 0xff00ff00);
        ImageLoadHelper loader = ImageLoadHelper.getInstance(context);
        ImageView first = new ImageView(context);
        // Asking for 16x12 from a 90x60 image must give exactly 16x12, even though the source is
        // 3:2 and the target 4:3, so the result is scaled to the requested size.
        loader.displayImage(first, path, 0, 16, 12, 0);
        Bitmap scaled = awaitBitmap(first);
        assertEquals(16, scaled.getWidth());
        assertEquals(12, scaled.getHeight());

        ImageView second = new ImageView(context);
        loader.displayImage(second, path, 0, 16, 12, 0);
        // The same path and size are served from memory without any looper idling: the second view
        // holds the very same Bitmap right after the call.
        assertSame(scaled, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    private String png(String name, int w, int h, int color) throws Exception {
        // The nanoTime prefix keeps each test's paths distinct from any path the shared loader has
        // already handled.
        File file = new File(context.getCacheDir(), System.nanoTime() + name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // Waits at most 200 rounds of 10 ms, about 2 s, and each round drains the main looper
        // where the decoded result is posted; if nothing arrives, the cast below throws and fails
        // the test.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
