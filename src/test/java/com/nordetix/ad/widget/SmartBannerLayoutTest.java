/*
 * Checks what the main screen's banner holds under Robolectric. Each test builds MainPicActivity
 * through its full start-up, lets queued main-thread work run, and looks up the banner by its id.
 * One test first writes a value into the app's preferences and expects the banner to stay empty.
 */
package com.nordetix.ad.widget;

import android.os.Looper;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.ShadowGifNatives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class SmartBannerLayoutTest {

    static SmartBannerLayout mainScreenBanner() {
        MainPicActivity activity = Robolectric.buildActivity(MainPicActivity.class).setup().get();
        // Idling runs whatever start-up posted to the main looper, so the banner is read only
        // after that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        return (SmartBannerLayout) activity.findViewById(R.id.banner);
    }

    @Test
    public void withoutAFacebookKeyTheAdMobBannerIsShown() {
        SmartBannerLayout banner = mainScreenBanner();
        assertEquals(1, banner.getChildCount());
        // The single child must be a Google Mobile Ads AdView.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // A positive height shows the ad view was laid out, not merely attached.
        assertTrue(banner.getHeight() > 0);
    }

    @Test
    public void nothingIsShownOnceConsumptionDataIsRecorded() {
        // The value is committed before the activity is built, so it is already stored when the
        // banner reads it during start-up.
        RuntimeEnvironment.getApplication().getSharedPreferences("nocrop_addata", 0).edit()
                .putInt("consum_data", 1).commit();
        assertEquals(0, mainScreenBanner().getChildCount());
    }
}
