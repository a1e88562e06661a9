/*
 * Robolectric checks of the two plugin list pages that MainPicActivity hosts, run against a
 * ContentServer that is started before each check and stopped after it. A check may first seed the
 * application's pluginCache for a page tag. It then builds the activity, finds the page fragment
 * by its tag, and polls the main looper with real sleeps until a preview or a toast appears.
 * Finally it compares the ids in the page's pluginList, and the rows bound in its RecyclerView,
 * with what it expects.
 */
package com.nordetix.sticker.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.ShadowGifNatives;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;
import com.nordetix.pipvideo.imagespick.MyApplication;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The two template pages of the main screen, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class PluginListFragmentTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        // The video-page check stops the server itself and sets the field to null, so this skips a
        // second stop.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void photoPageShowsServerTemplatesFirstAndOpensPreview() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.pipcamera";
        // Marks com.example.pipcamera as installed, so the list is expected to hide the entry for
        // that app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // Seeded before the activity is built, so the page starts from cached id 30, which the
        // server's answer must then replace.
        cache(MainPicActivity.TAG_FIRST_PAGE, "{list:[{id:30,name:'Cached'}]}");
        MainPicActivity activity = Robolectric.buildActivity(MainPicActivity.class).setup().get();
        PluginListFragment page = page(activity, MainPicActivity.TAG_FIRST_PAGE);
        RecyclerView list = (RecyclerView) page.rootView.findViewById(R.id.recycler_view);
        // Polls at most 100 times, about 5 seconds of sleeps, and stops once the refresh layout is
        // disabled and row 0 shows a preview drawable.
        for (int i = 0; i < 100 && (page.refreshLayout.isEnabled() || preview(list, 0) == null); i++) {
            idle();
        }
        // the server's list replaces the cached one, before the bundled ones; the installed app is hidden
        assertEquals("[36, 37, 0, 1, 2]", ids(page));
        // The server's answer is also written back to the application cache under the same tag,
        // with id 36 first.
        assertEquals(36, ((CommonPluginBean) ((MyApplication) activity.getApplication())
                .pluginCache.get(MainPicActivity.TAG_FIRST_PAGE)).getList().get(0).getId());
        assertEquals("Lilac square", name(list, 0));
        // Position 2 holds bundled id 0, the first entry after the two from the server.
        assertEquals("Centre square", name(list, 2));
        assertNotNull(preview(list, 2));

        // Clicking row 0 (id 36) must start the preview with that bean and with the page's tag
        // under key_fragment_tag.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPluginPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(36, ((CommonPluginBean.PluginBean) preview.getSerializableExtra(
                CommonPluginPreviewActivity.EXTRA_PLUGIN_BEAN)).getId());
        assertEquals(MainPicActivity.TAG_FIRST_PAGE, preview.getStringExtra("key_fragment_tag"));
    }

    @Test
    public void videoPageKeepsCachedAndBundledListWhenServerIsDown() throws Exception {
        // Stopped before the activity is built, so the page's request fails.
        server.stop();
        server = null;
        cache(MainPicActivity.TAG_SECOND_PAGE,
                "{list:[{id:30,name:'Cached'},{id:31,name:'Cached app',packageName:'com.example.other'}]}");
        MainPicActivity activity = Robolectric.buildActivity(MainPicActivity.class).setup().get();
        PluginListFragment page = page(activity, MainPicActivity.TAG_SECOND_PAGE);
        // Waits for the first toast, at most 100 turns, because the failure is reported that way.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        assertEquals("Load Fail.", ShadowToast.getTextOfLatestToast());
        // cached first, then bundled; apps that are not installed stay
        assertEquals("[30, 31, 0, 1, 2, 3]", ids(page));
        RecyclerView list = (RecyclerView) page.rootView.findViewById(R.id.recycler_view);
        // Position 2 is bundled id 0 here too, after the two cached entries; id 31 stays even
        // though com.example.other is not installed.
        assertEquals("Centre square", name(list, 2));
        assertNotNull(preview(list, 2));
        // After the failure the refresh layout stays enabled, whereas the success check waits for
        // it to turn off.
        assertEquals(true, page.refreshLayout.isEnabled());
    }

    @Test
    public void aServerListThatComesAfterTheScreenIsLeftIsDropped() throws Exception {
        org.robolectric.android.controller.ActivityController<MainPicActivity> main = Robolectric.buildActivity(MainPicActivity.class).setup();
        PluginListFragment page = page(main.get(), MainPicActivity.TAG_FIRST_PAGE);
        String shown = ids(page);
        // The screen is destroyed first, so the callback below arrives for a page whose activity
        // is gone.
        main.pause().stop().destroy();
        // Feeds a late list with id 40 straight into the callback; the ids shown must not change.
        new PluginLoadCallback(page, MainPicActivity.TAG_FIRST_PAGE).onSuccess("{list:[{id:40,name:'Late'}]}");
        assertEquals(shown, ids(page));
    }

    // Gson's fromJson(String) reads leniently, so the unquoted keys and single quotes in the
    // callers' JSON parse.
    static void cache(String tag, String json) {
        ((MyApplication) RuntimeEnvironment.getApplication()).pluginCache.put(tag,
                new Gson().fromJson(json, CommonPluginBean.class));
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name))
                .getText().toString();
    }

    // Null while the row is not laid out yet, so the polling loop can call it before the list
    // fills.
    static Object preview(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((ImageView) row.itemView.findViewById(R.id.iv_preview)).getDrawable();
    }

    // Returns the first PluginListFragment whose fragmentTag equals tag; otherwise an
    // AssertionError names the missing tag.
    static PluginListFragment page(MainPicActivity activity, String tag) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PluginListFragment && tag.equals(((PluginListFragment) fragment).fragmentTag)) {
                return (PluginListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + tag);
    }

    static String ids(PluginListFragment page) {
        List<Integer> ids = new ArrayList<>();
        for (CommonPluginBean.PluginBean bean : page.pluginList) {
            ids.add(bean.getId());
        }
        // Ties the list to the adapter, so every ids call also checks the adapter count.
        assertEquals(ids.size(), page.pluginAdapter.getItemCount());
        return ids.toString();
    }

    static void idle() throws InterruptedException {
        // The real sleep gives background loading time to finish before the queued main-looper
        // work runs.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
