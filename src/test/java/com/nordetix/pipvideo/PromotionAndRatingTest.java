/*
 * Covers the promotion page's tiles and the rating dialog under Robolectric. The promotion test
 * registers a launchable app with the shadow package manager. It then checks that one tile starts
 * that app while another opens a store page. The rating tests open the main screen as a launcher
 * would, with feedback turned on and the rating dialog waited for. They check what each star count
 * starts and whether the rated flag is stored, and that a dialog built by hand reports cancel to
 * its listener.
 */
package com.nordetix.pipvideo;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;

import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.pipvideo.view.FeedbackCallback;
import com.nordetix.pipvideo.view.FeedbackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class PromotionAndRatingTest {

    @Test
    public void promotionTilesLaunchAnInstalledAppOrOpenTheStore() {
        MainPicActivity activity = MainScreenTest.start();
        ComponentName snap = new ComponentName("com.nordetix.facesnap", "com.nordetix.facesnap.Main");
        // Registering the component with a MAIN/LAUNCHER filter makes the package manager report
        // that package as installed and launchable.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(snap);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(snap, launcher);
        activity.switchTab(2);
        View page = MainScreenTest.pages(activity).getCachedFragment(2).getView();

        page.findViewById(R.id.iv_snap_promotion).performClick();
        // getNextStartedActivity returns and removes the oldest recorded start, so each check sees
        // only the intent from its own click.
        assertEquals(snap, shadowOf(activity).getNextStartedActivity().getComponent());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce

        page.findViewById(R.id.iv_promotion).performClick();
        // The second tile must instead open a store page: an ACTION_VIEW intent with a market URI.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.nordetix.pipcollage"), store.getData());
    }

    static MainPicActivity startFromLauncher() {
        // The flag is a static field, so it has to be set before the activity is built for this
        // start to see it.
        AppConfig.feedbackEnabled = true;
        // Built without the extra that MainScreenTest.start passes, so start-up takes the rating
        // path these tests expect.
        MainPicActivity activity = Robolectric.buildActivity(MainPicActivity.class).setup().get();
        // idleFor advances the looper clock by one second and runs the posts due by then; the
        // rating dialog must be showing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static void rateAndSubmit(FeedbackDialog dialog, int stars) {
        ((AppCompatRatingBar) dialog.findViewById(R.id.rb_feedback)).setRating(stars);
        // The stars are set before OK is clicked, so the submission sees that rating.
        dialog.findViewById(R.id.tv_feedback_ok).performClick();
    }

    @Test
    public void twoStarsSendAMailToTheFeedbackAddress() {
        MainPicActivity activity = startFromLauncher();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        rateAndSubmit(dialog, 0);
        assertTrue("no rating keeps it open", dialog.isShowing());

        rateAndSubmit(dialog, 2);
        assertFalse(dialog.isShowing());
        // The mail is wrapped in a chooser, so the actual SENDTO intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        // A low rating leaves KEY_RATED at its false default, so the prompt stays eligible.
        assertFalse(PrefsUtils.getBoolean(activity, "prefs", AppConfig.KEY_RATED, false));
    }

    @Test
    public void fiveStarsOpenTheStorePageAndAreNotAskedAgain() {
        MainPicActivity activity = startFromLauncher();
        rateAndSubmit((FeedbackDialog) ShadowDialog.getLatestDialog(), 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.nordetix.pipvideo"), store.getData());
        // A top rating stores PREF_KEY_RATED as true.
        assertTrue(PrefsUtils.getBoolean(activity, "prefs", AppConfig.PREF_KEY_RATED, false));

        // Clearing the shadow's record means a null below can come only from the second start.
        ShadowDialog.reset();
        // A second launcher start with feedback still on must not prompt again once the flag is
        // stored.
        startFromLauncher();
        assertNull(ShadowDialog.getLatestDialog());

        // its user may still open it; cancel closes it and tells the user's listener
        final StringBuilder heard = new StringBuilder();
        FeedbackDialog dialog = new FeedbackDialog(activity);
        dialog.setListener(new FeedbackCallback() {
            public void onCancel() { heard.append("cancel"); }
            public void onSubmit() { heard.append("submit"); }
        });
        dialog.show();
        dialog.findViewById(R.id.tv_feedback_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The exact string shows onCancel ran once and onSubmit never ran.
        assertEquals("cancel", heard.toString());
    }
}
