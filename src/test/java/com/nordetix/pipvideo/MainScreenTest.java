/*
 * Drives MainPicActivity through its tabs and back button under Robolectric. start opens the
 * screen with the intent extra that skips the rating prompt. pages reads the pager's adapter so
 * tests can take a page's fragment from its cache by index. The tests cover tab labels and
 * switching, and the order in which back first leaves a page's select mode and then asks before
 * exiting. They also check that the saved-photos page leaves its edit mode on back only while that
 * page is showing.
 */
package com.nordetix.pipvideo;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordetix.ad.widget.ExitDialog;
import com.nordetix.sticker.adapter.StickerPagerAdapter;
import com.nordetix.sticker.fragment.MainPromotionFragment;
import com.nordetix.sticker.fragment.PipVideoFragment;
import com.nordetix.sticker.fragment.StickerImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class MainScreenTest {

    static MainPicActivity start() {
        // as on the way back from the recorder: no rating prompt
        return Robolectric.buildActivity(MainPicActivity.class,
                new Intent().putExtra(MainPicActivity.EXTRA_FLAG, false)).setup().get();
    }

    static StickerPagerAdapter pages(MainPicActivity activity) {
        return (StickerPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
    }

    @Test
    public void showsFiveTabsAndSwitchesPages() {
        MainPicActivity activity = start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("More Apps", tabs.getTabAt(2).getText().toString());
        activity.switchTab(2);
        assertTrue(tabs.getTabAt(2).isSelected());
        // switchTab selects the tab, and the pager's cached fragment at that index is the
        // promotion page, flagged visible through its visibility hint.
        assertTrue(pages(activity).getCachedFragment(2) instanceof MainPromotionFragment);
        assertTrue(pages(activity).getCachedFragment(2).getUserVisibleHint());
        // Selecting a tab directly must move the pager too, which shows the tab strip and pager
        // are linked in both directions.
        tabs.getTabAt(4).select();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(pages(activity).getCachedFragment(4) instanceof PipVideoFragment);
    }

    @Test
    public void backLeavesSelectModeFirstThenAsksBeforeExit() {
        MainPicActivity activity = start();
        activity.switchTab(3);
        StickerImageFragment videos = (StickerImageFragment) pages(activity).getCachedFragment(3);
        // Select mode shows the delete button, whose visibility the back steps below track.
        videos.enterSelectMode();
        View deleteFab = videos.getView().findViewById(R.id.fab);
        assertEquals(View.VISIBLE, deleteFab.getVisibility());

        // The first back is used up by leaving select mode: the button hides and no dialog has
        // been shown at all.
        activity.onBackPressed();
        assertEquals(View.GONE, deleteFab.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // Only the second back asks to exit; cancel closes the dialog and leaves the activity
        // running.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // The third back shows the same dialog object again rather than a new one, and choosing
        // exit then finishes the activity.
        activity.onBackPressed();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectModeOfSavedPhotosIsLeftOnBackOnlyOnItsPage() throws Exception {
        MainPicActivity activity = start();
        PipVideoFragment photos = (PipVideoFragment) pages(activity).getCachedFragment(4);
        // The photo list gets its adapter after setup, so the test polls up to 100 times, 20 ms
        // apart, idling the main looper each time (about two seconds in all) until the adapter is
        // set.
        for (int i = 0; i < 100 && ((android.support.v7.widget.RecyclerView) photos.getView()
                .findViewById(R.id.recycler_view)).getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Edit mode is entered while the first page is still the current one, before the photo
        // page is ever shown.
        photos.enterEditMode();
        View deleteFab = photos.getView().findViewById(R.id.delete_fab);
        activity.onBackPressed();
        // another page is shown: the exit dialog comes
        assertEquals(View.VISIBLE, deleteFab.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        // The dialog is dismissed so the last check can tell whether a new one appears.
        ShadowDialog.getLatestDialog().dismiss();

        activity.switchTab(4);
        // With the photo page current, back leaves edit mode instead; the latest dialog is still
        // the dismissed one, so none was shown.
        activity.onBackPressed();
        assertEquals(View.GONE, deleteFab.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
