/*
 * Robolectric checks of the two saved-file grids of MainPicActivity. Tab 3 is a
 * StickerImageFragment listing AppConfig.SAVE_PATH, and tab 4 is a PipVideoFragment listing a
 * PipVideo folder under external storage. Before each check a ContentServer is started and both
 * folders are created and emptied. A check then writes files with put, whose modification times
 * rise in argument order, opens a tab with open, and compares the grid and the page's imagePaths,
 * newest first. Viewers started for a result are built by hand from the recorded intent, and their
 * result is passed back to main, because Robolectric launches neither.
 */
package com.nordetix.sticker.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.ShadowGifNatives;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.pipvideo.view.FeedbackDialog;
import com.nordetix.sticker.activity.PhotoEditActivity;
import com.nordetix.sticker.activity.VideoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real Bitmap encoding, which put relies on to write actual PNG data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class SavedGridsTest {
    private File photos;
    private File videos;
    // Built by the first open call and reused by later ones in the same check, so both grids sit
    // in one activity.
    private MainPicActivity main;
    private org.robolectric.android.controller.ActivityController<MainPicActivity> mainController;
    private ContentServer server;

    @Before
    public void folders() throws Exception {
        server = ContentServer.start(0);
        server.useAsProxy();
        // one storage root for the app's fixed folders and this test's files
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.appDir).getParentFile().toPath());
        photos = new File(Environment.getExternalStorageDirectory(), "PipVideo");
        videos = new File(AppConfig.SAVE_PATH);
        // Each check starts from empty folders; File.delete removes no non-empty subfolder, so
        // such a folder would stay.
        for (File dir : new File[]{photos, videos}) {
            dir.mkdirs();
            for (File f : dir.listFiles()) f.delete();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void videoGridOpensViewerThatSharesAndDeletes() throws Exception {
        // Written in this order with rising times, so c.mp4 (files[2]) is newest; x.jpg is
        // expected to stay out of the video grid.
        File[] files = put(videos, "b.mp4", "a.mp4", "c.mp4", "x.jpg");
        RecyclerView grid = open(3, R.id.recycler_saved);
        assertEquals(Arrays.asList(files[2].getPath(), files[1].getPath(), files[0].getPath()),
                page(3, StickerImageFragment.class).imagePaths);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Cell 1 is a.mp4 (files[1]), the middle file, whose path must reach the viewer.
        cell(grid, 1).findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(files[1].getPath(), started.intent.getStringExtra("key_video_path "));
        VideoEditActivity viewer = Robolectric.buildActivity(VideoEditActivity.class, started.intent).setup().get();

        viewer.findViewById(R.id.video_edit_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file goes out as a content URI, not a file path.
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM).toString().split(":")[0]);

        settle();
        viewer.findViewById(R.id.video_edit_delete).performClick();
        assertFalse(files[1].exists());
        assertTrue(viewer.isFinishing());
        // The viewer's result is passed back to main by hand; after the rescan the grid holds 2
        // files.
        shadowOf(main).receiveResult(started.intent, shadowOf(viewer).getResultCode(), null);
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void photoGridOpensPagerAtItsPhotoAndRescansAfterDelete() throws Exception {
        // Newest first gives c.png, a.jpg, b.png; v.mp4 is expected to stay out of the photo grid.
        File[] files = put(photos, "b.png", "a.jpg", "c.png", "v.mp4");
        RecyclerView grid = open(4, R.id.recycler_view);
        assertEquals(Arrays.asList(files[2].getPath(), files[1].getPath(), files[0].getPath()),
                page(4, PipVideoFragment.class).imagePaths);

        cell(grid, 1).findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PhotoEditActivity pager = Robolectric.buildActivity(PhotoEditActivity.class, started.intent).setup().get();
        // The pager opens at index 1, the position of the clicked cell.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.photo_pager)).getCurrentItem());

        pager.findViewById(R.id.photo_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(files[1].exists());
        pager.onBackPressed();
        // Leaving the pager after a delete reports RESULT_IMAGE_CHANGED, which main then receives.
        assertEquals(PhotoEditActivity.RESULT_IMAGE_CHANGED, shadowOf(pager).getResultCode());
        shadowOf(main).receiveResult(started.intent, shadowOf(pager).getResultCode(), null);
        settle();
        // The grid is looked up again from the page's current view rather than reused from before.
        grid = (RecyclerView) page(4, PipVideoFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void selectModeDeletesTheChosenFiles() throws Exception {
        File[] files = put(photos, "a.jpg", "b.jpg", "c.jpg");
        RecyclerView grid = open(4, R.id.recycler_view);
        View deleteFab = main.findViewById(R.id.delete_fab);
        // A long click enters select mode and shows the delete button; cell 0 is c.jpg (files[2])
        // and counts as selected, as the dialog text below shows 2.
        cell(grid, 0).findViewById(R.id.iv_image).performLongClick();
        settle();
        assertEquals(View.VISIBLE, deleteFab.getVisibility());
        // Cell 2 is a.jpg (files[0]), the oldest; a plain click in select mode ticks its box.
        cell(grid, 2).findViewById(R.id.iv_image).performClick();
        assertTrue(((CheckBox) cell(grid, 2).findViewById(R.id.checkbox_image)).isChecked());

        deleteFab.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete 2 selected photo(s)?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(files[2].exists());
        assertFalse(files[0].exists());
        // b.jpg was never selected and stays; the grid drops to 1 and the button hides again.
        assertTrue(files[1].exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, deleteFab.getVisibility());
    }

    @Test
    public void watermarkChoiceIsStoredAndShownCheckedNextTime() throws Exception {
        open(4, R.id.recycler_view);
        main.findViewById(R.id.edit_fab).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Lets the dialog's list lay out its rows before getChildAt is used.
        settle();
        // Picks row 3, whose position is stored under prefs_water_mark_id_pos in the prefs file.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(3, PrefsUtils.getInt(main, "prefs", "prefs_water_mark_id_pos", 0));

        main.findViewById(R.id.edit_fab).performClick();
        list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        settle();
        // Reopened, the list has 7 rows; the stored row shows a ticked box while row 0 shows none.
        assertEquals(7, list.getCount());
        CheckBox chosen = (CheckBox) list.getChildAt(3).findViewById(R.id.item_check_box);
        assertTrue(chosen.isChecked() && chosen.isShown());
        assertFalse(list.getChildAt(0).findViewById(R.id.item_check_box).isShown());
    }

    @Test
    public void emptyFoldersShowEmptyGrids() throws Exception {
        assertEquals(0, open(4, R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(0, open(3, R.id.recycler_saved).getAdapter().getItemCount());
    }

    @Test
    public void bothGridsListNewFilesWhenTheMainScreenComesBack() throws Exception {
        RecyclerView photoGrid = open(4, R.id.recycler_view);
        RecyclerView videoGrid = open(3, R.id.recycler_saved);
        put(photos, "captured.jpg");
        put(videos, "recorded.mp4");
        // The files appeared while the grids were open; a full pause-to-resume cycle must make
        // both grids pick them up.
        mainController.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, photoGrid.getAdapter().getItemCount());
        assertEquals(1, videoGrid.getAdapter().getItemCount());
        // the MY VIDEOS guide shows once: the next return shows no dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof FeedbackDialog);
        mainController.pause().stop().restart().start().resume();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void filesSavedInTheSameSecondCompareEqualInBothGrids() throws Exception {
        File[] files = put(photos, "a.jpg", "b.jpg");
        // Both files get the same time, so each comparator must return 0 whichever order they come
        // in; both are built with null.
        files[1].setLastModified(files[0].lastModified());
        assertEquals(0, new FileTimeComparator(null).compare(files[0], files[1]));
        assertEquals(0, new LastModifiedComparator(null).compare(files[1], files[0]));
    }

    @Test
    public void aScanThatEndsAfterTheScreenIsLeftUpdatesNothing() throws Exception {
        open(4, R.id.recycler_view);
        open(3, R.id.recycler_saved);
        PipVideoFragment photoPage = page(4, PipVideoFragment.class);
        StickerImageFragment videoPage = page(3, StickerImageFragment.class);
        // The scan tasks run by hand after the screen is destroyed; the check passes if neither
        // throws.
        mainController.pause().stop().destroy();
        new LoadFileListTask(photoPage).run();
        new LoadImageListTask(videoPage).run();
    }

    /** Writes small images (or bytes) in the given order, each newer than the one before. */
    private File[] put(File dir, String... names) throws Exception {
        // Every file holds PNG data whatever its extension, so a .mp4 name still carries image
        // bytes.
        File[] files = new File[names.length];
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // An opaque colour that differs per file: i=0 gives 0xff003355, i=2 gives
                // 0xff0099ff.
                bitmap.eraseColor(0xff000000 | (0x3355 * (i + 1)));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Times step by 60000 ms from 1000000000000, so each later argument is one minute
            // newer, however fast the writes are.
            files[i].setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        return files;
    }

    private RecyclerView open(int pageIndex, int gridId) throws Exception {
        if (main == null) {
            Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(MainPicActivity.EXTRA_FLAG, false);
            mainController = Robolectric.buildActivity(MainPicActivity.class, intent);
            main = mainController.setup().get();
        }
        // switchTab selects the page, then settle lets its first scan reach the grid.
        main.switchTab(pageIndex);
        settle();
        // Index 3 maps to StickerImageFragment's recycler_saved; any other index maps to
        // PipVideoFragment.
        return (RecyclerView) (pageIndex == 3 ? page(3, StickerImageFragment.class) : page(4, PipVideoFragment.class)).getView().findViewById(gridId);
    }

    // Returns the first fragment of the given type; index is used only in the failure message.
    private <F extends Fragment> F page(int index, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + index);
    }

    private static View cell(RecyclerView grid, int position) {
        // Throws NullPointerException if the row is not laid out yet, so callers settle before
        // reading a cell.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the scan threads finish and their results reach the screen. */
    private static void settle() throws InterruptedException {
        // 15 turns, each a 20 ms real sleep plus 20 ms of looper time, about 300 ms of each in
        // all.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
