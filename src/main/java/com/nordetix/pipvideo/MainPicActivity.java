/*
 * Main screen activity: builds a tabbed ViewPager whose page count comes from a string-array of
 * titles, starts the ad manager, and owns the bottom banner and the exit dialog. Back goes first
 * to the current page so its select mode can consume it, and only then shows the exit dialog,
 * whose exit callback finishes the activity. On every restart the template pages and saved pages
 * are refreshed through the adapter's cached fragments. The banner follows the activity's resume,
 * pause and destroy.
 */
package com.nordetix.pipvideo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.nordetix.ad.widget.ExitDialog;
import com.nordetix.ad.widget.ExitListener;
import com.nordetix.ad.widget.SmartBannerLayout;
import com.nordetix.adnew.manager.AdManager;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.sticker.activity.BaseActivityAppCompat;
import com.nordetix.sticker.adapter.StickerPagerAdapter;
import com.nordetix.sticker.fragment.PipVideoFragment;
import com.nordetix.sticker.fragment.PluginListFragment;
import com.nordetix.sticker.fragment.StickerImageFragment;

import java.util.Arrays;

/**
 * The main screen: five pages under tabs (photo templates, video templates, other apps, saved
 * videos, saved photos), a banner at the bottom, and an exit dialog on back.
 */
public class MainPicActivity extends BaseActivityAppCompat implements ExitListener {
    /** Page tags; each template page's tag also names its bundled list, previews and server list. */
    public static final String TAG_FIRST_PAGE = "pip_photo";
    /**
     * Aliases share one value, so any of them matches the same page tag.
     */
    public static final String TAG_PIP = TAG_FIRST_PAGE;
    public static final String TYPE_PIP_PHOTO = TAG_FIRST_PAGE;
    public static final String TAG_STICKER = TAG_FIRST_PAGE;
    public static final String TAG_SECOND_PAGE = "pip_video";
    public static final String TAG_PIP_VIDEO = TAG_SECOND_PAGE;
    public static final String TYPE_PIP_VIDEO = TAG_SECOND_PAGE;
    public static final String TAG_WALLPAPER = TAG_SECOND_PAGE;
    public static final String TAG_LOCAL_PHOTOS = "local_photos";
    /** false when coming back from the recorder: no rating prompt then. */
    public static final String EXTRA_FLAG = "extra_flag";
    /** Source tag of the saved-videos grid. */
    public static String imageConfig = "saved_videos";

    /**
     * Adapter positions, checked with instanceof before each cast, so a page not yet created or of
     * another type is simply skipped.
     */
    private static final int PAGE_SAVED_VIDEOS = 3;
    private static final int PAGE_SAVED_PHOTOS = 4;
    /** Smaato publisher and ad space, Heyzap publisher (stand-in ids). */
    private static final long SMAATO_PUBLISHER_ID = 1100000000L;
    private static final long SMAATO_ADSPACE_ID = 130000000L;
    private static final String HEYZAP_ID = "pipvideo";

    /** Cleared once a page has shown an interstitial for this screen. */
    public boolean needShowAd = true;
    private ViewPager viewPager;
    private StickerPagerAdapter pagerAdapter;
    private ExitDialog exitDialog;
    private SmartBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pic);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The titles array's length fixes the page count given to the adapter and the offscreen
        // limit below.
        String[] titles = getResources().getStringArray(R.array.main_page_titles);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), Arrays.asList(titles));
        // All pages stay alive, so back can reach the saved pages' select mode.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        banner = (SmartBannerLayout) findViewById(R.id.banner);
        AdManager.start(this, SMAATO_PUBLISHER_ID, SMAATO_ADSPACE_ID, HEYZAP_ID);
        // The rating prompt: at most once per run, never on the way back from the recorder.
        if (getIntent().getBooleanExtra(EXTRA_FLAG, true) && AppConfig.feedbackEnabled) {
            // Posting defers the check until after the current message, giving the pager a chance
            // to create its pages; the getView check still guards the case where it has not.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    Fragment page = pagerAdapter.getCachedFragment(PAGE_SAVED_PHOTOS);
                    if (page instanceof PipVideoFragment && page.getView() != null) {
                        ((PipVideoFragment) page).reloadImages(true);
                    }
                }
            });
        }
    }

    /**
     * Lets pages jump to another tab by adapter position.
     */
    public void switchTab(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        // The page under the current tab gets first refusal; each handler returns true when it
        // consumed the press.
        Fragment page = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        // The shown saved page leaves its select mode first.
        if (page instanceof PipVideoFragment && ((PipVideoFragment) page).handleBackPress()) {
            return;
        }
        if (page instanceof StickerImageFragment && ((StickerImageFragment) page).handleBackPressed()) {
            return;
        }
        // Created lazily once and then reused; it is not built while finishing, in which case back
        // just finishes.
        if (exitDialog == null && !isFinishing()) {
            exitDialog = new ExitDialog(this);
            exitDialog.setExitListener(this);
        }
        // null here only when the activity was already finishing.
        if (exitDialog != null) {
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onExit(ExitDialog dialog) {
        // Dismissed before finish so the dialog's window is not left attached to a finishing
        // activity.
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Apps installed meanwhile (e.g. from a template's store page) leave the template lists.
        for (int i = 0; i < 2; i++) {
            // Positions 0 and 1 are the photo and video template pages; a page not yet created
            // fails the instanceof and is skipped.
            if (pagerAdapter.getCachedFragment(i) instanceof PluginListFragment) {
                ((PluginListFragment) pagerAdapter.getCachedFragment(i)).refreshPluginList();
            }
        }
        // Videos recorded and photos captured meanwhile join the saved pages (a refresh, not a first load).
        if (pagerAdapter.getCachedFragment(PAGE_SAVED_VIDEOS) instanceof StickerImageFragment) {
            ((StickerImageFragment) pagerAdapter.getCachedFragment(PAGE_SAVED_VIDEOS)).loadImages(true);
        }
        // Passes the feedback switch, so with feedback off this reload runs with false, while the
        // reload posted in onCreate always passes true.
        if (pagerAdapter.getCachedFragment(PAGE_SAVED_PHOTOS) instanceof PipVideoFragment) {
            ((PipVideoFragment) pagerAdapter.getCachedFragment(PAGE_SAVED_PHOTOS)).reloadImages(AppConfig.feedbackEnabled);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pause in onPause, so the banner runs only between resume and pause.
        banner.resume();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, the reverse of the order in onResume.
        banner.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Banner destroyed first; the dialog's ad is released before the dialog is dismissed, all
        // before super.onDestroy.
        banner.destroy();
        if (exitDialog != null) {
            exitDialog.releaseAd();
            exitDialog.dismiss();
        }
        super.onDestroy();
    }
}
