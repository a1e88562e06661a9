/*
 * Runs as a plain Java program: main drives JUnit on the single launch test. That test brings up a
 * local ContentServer, starts the launcher activity, waits for answers to reach the screen, then
 * prints the view tree and renders the screen to a PNG. The qualifiers fix a 360×640 dp screen at
 * xhdpi, which is 720×1280 px, and native graphics mode makes drawing produce real pixels. start,
 * writePng and dump are static so other tests can reuse them, as LaunchAppTest does with start.
 */
package com.nordetix.pipvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the content server stand-in, points the app's own URLs at it through Java's proxy
 * settings, starts the launcher activity the way a phone's launcher does (MAIN/LAUNCHER resolved through
 * the package manager), prints the view tree and writes a PNG of the screen.
 * Not picked up by surefire (its name does not end in Test); run it with:  mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class LaunchApp {

    public static void main(String[] args) {
        // JUnitCore honours the RunWith annotation, so Robolectric sets up the same environment it
        // does under the test task.
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        // The exit code lets a build step or script tell success from failure without parsing the
        // printed line.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ContentServer server = ContentServer.start(0);
        // Proxying is in place before the activity starts, so any request made from setup onward
        // already reaches the server; the finally below stops it whether launch passes or throws.
        server.useAsProxy();
        try {
            Activity activity = start();
            // lets the server's answers reach the screen
            for (int i = 0; i < 30; i++) {
                // Thirty rounds of 100 ms give about three seconds of real time; each idle runs
                // whatever background work has posted to the main thread by then.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            // The launch.shot system property picks the output file and defaults to launch.png in
            // the working directory; making it absolute keeps getParentFile non-null and the
            // printed path complete.
            File png = new File(System.getProperty("launch.shot", "launch.png")).getAbsoluteFile();
            writePng(root, png);
            System.out.println("Screenshot: " + png);
        } finally {
            server.stop();
        }
    }

    /** Starts the activity that the package manager names as this package's launcher. */
    @SuppressWarnings("unchecked")
    static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest Robolectric loaded, and it is null when
        // no activity declares MAIN with LAUNCHER.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        System.out.println("Launching " + launch.getComponent().flattenToShortString());
        // The class named in the manifest is loaded reflectively, and the launch intent is handed
        // on so the activity sees what a launcher would send; setup runs create through resume and
        // makes it visible.
        return Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
    }

    static void writePng(View root, File file) throws Exception {
        file.getParentFile().mkdirs();
        // The bitmap takes the root's laid-out size, so the view must have been laid out, because
        // a zero width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument; try-with-resources closes the
            // stream even when compressing fails.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getName());
        // Views without an id print no id part at all.
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids with no resource entry, such as ones made at run time, are printed in hex
                // instead.
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        Rect r = new Rect();
        // The rectangle is the view's visible part in window coordinates, printed as
        // [left,top][right,bottom].
        v.getGlobalVisibleRect(r);
        sb.append(' ').append(r.toShortString());
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level adds two spaces, giving a pre-order outline, for example a child line
            // like '  android.widget.TextView id/title [0,48][720,96] "Hi"'.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
