/*
 * Checks that the launcher activity found by LaunchApp.start is the main screen, and that its
 * pager opens with five pages on the first one. find walks the view tree depth first and returns
 * the first view of the asked type, the root included. It returns null when no view matches.
 */
package com.nordetix.pipvideo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class LaunchAppTest {

    @Test
    public void startOpensTheMainScreenWithItsFivePages() throws Exception {
        Activity activity = LaunchApp.start();
        assertTrue(activity instanceof MainPicActivity);
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        // Reading the adapter assumes find located a pager; a null result fails here with a
        // NullPointerException.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                // Returning at the first hit makes the earliest match in pre-order win, so an
                // outer view beats any nested one.
                if (found != null) return found;
            }
        }
        return null;
    }
}
