/*
 * Shows a two-column grid of plugins for one tab, chosen by the fragment tag. The list is first
 * built from the application cache and the bundled asset JSON, and it is replaced when the network
 * request in PluginLoadCallback succeeds; each rebuild drops plugins whose apps are already
 * installed. Taps go through PluginItemClickListener, which opens CommonPluginPreviewActivity for
 * result, launches an app, or opens its store page. A preview that returns RESULT_REFRESH triggers
 * an interstitial ad.
 */
package com.nordetix.sticker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nordetix.adnew.manager.AdManager;
import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;
import com.nordetix.pipvideo.imagespick.MyApplication;
import com.nordetix.pipvideo.net.StickerApi;
import com.nordetix.pipvideo.utils.AppInstallChecker;
import com.nordetix.pipvideo.utils.AssetUtils;
import com.nordetix.sticker.activity.BaseActivityAppCompat;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;
import com.nordetix.sticker.adapter.StickerPluginAdapter;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页拼图、拼视频的插件列表Fragment
 */
public class PluginListFragment extends BaseSwipeRefreshFragment {
    /**
     * Request code for the preview launch. onActivityResult shows the back ad only when this
     * request comes back with RESULT_REFRESH.
     */
    public static int REQUEST_PREVIEW = 0x0000029a;
    public static int RESULT_REFRESH = 0x00000378;
    /**
     * Preference key that PluginListHandler sets to true after it switches the activity's tab.
     */
    public static String KEY_NEW_TAB = "FLAG_NEW_TAB";
    /**
     * Read from the arguments in onCreate, with a fixed default string if the key is absent. It
     * selects both the bundled asset file and the server list request, and it keys the cache.
     */
    String fragmentTag;
    /**
     * Backing list shared with the adapter. The shown code always clears and refills it in place
     * and never reassigns it, so the adapter keeps the same instance.
     */
    List<CommonPluginBean.PluginBean> pluginList = new ArrayList<>();
    /**
     * Bundled entries parsed from the asset JSON; in pluginList they always come after the cached
     * or server entries.
     */
    List<CommonPluginBean.PluginBean> assetPluginList = new ArrayList<>();
    StickerPluginAdapter pluginAdapter;
    private RecyclerView recyclerView;
    private boolean homeFbAdShown;
    public boolean backAdShown = false;
    /**
     * -1 means no item has been tapped yet; PluginItemClickListener sets it.
     */
    int selectedIndex = -1;

    /**
     * The tag travels in the argument bundle so it survives fragment recreation; onCreate reads it
     * back under the same key.
     */
    public static PluginListFragment newInstance(String fragmentTag) {
        PluginListFragment fragment = new PluginListFragment();
        Bundle args = new Bundle();
        args.putString("key_fragment_tag", fragmentTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentTag = getArguments().getString("key_fragment_tag", "defalutVaule");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plugin_list;
    }

    /**
     * Order matters here. The assets and cache fill pluginList before the adapter is built, so
     * local entries show at once, and the network load runs last and replaces them if it succeeds.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        loadAssetPlugins(fragmentTag);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        pluginAdapter = new StickerPluginAdapter(getActivity(), pluginList);
        pluginAdapter.configure(fragmentTag, handler);
        recyclerView.setAdapter(pluginAdapter);
        pluginAdapter.setOnItemClickListener(new PluginItemClickListener(this));
        loadPlugins(fragmentTag);
    }

    public void loadPlugins(final String fragmentTag) {
        // The callback gets the tag so the reply is cached under the same key it was requested
        // with.
        StickerApi.getInstance().requestList(fragmentTag, new PluginLoadCallback(this, fragmentTag));

    }

    /**
     * Builds the first list: cached server entries, then bundled asset entries, with installed
     * plugins removed. Tags other than the two known ones read no JSON and leave the list
     * untouched.
     */
    public void loadAssetPlugins(String fragmentTag) {
        String json = "";
        if (fragmentTag.equals(MainPicActivity.TAG_PIP)) {
            json = AssetUtils.readAsset(getActivity(), "pipBean.json");
        } else if (fragmentTag.equals(MainPicActivity.TAG_PIP_VIDEO)) {
            json = AssetUtils.readAsset(getActivity(), "pipVideoBean.json");
        }
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken subclass carries the generic List<PluginBean> type, so Gson builds
            // typed beans rather than maps.
            Type type = new PluginListTypeToken(this).getType();
            assetPluginList.clear();
            // This replaces the list object; the clear above only empties the previous instance.
            assetPluginList = new Gson().fromJson(json, type);
            loadCachedPlugins(fragmentTag);
            pluginList.clear();
            pluginList.addAll(assetPluginList);
            // Inserting at index 0 puts cached entries first; for example, 3 cached and 4 asset
            // entries give 7, with the cached ones at indexes 0 to 2.
            pluginList.addAll(0, cachedPluginList);
            filterInstalledPlugins();
        }
    }


    /**
     * Last non-empty server list for this tag taken from the application cache; it stays empty
     * until one is found.
     */
    private List<CommonPluginBean.PluginBean> cachedPluginList = new ArrayList<>();

    public void loadCachedPlugins(String tag) {
        // The application-wide cache is keyed by fragment tag and filled by PluginLoadCallback
        // after a successful load.
        if (((MyApplication) getActivity().getApplication()).pluginCache != null) {
            CommonPluginBean commonPluginBean = (CommonPluginBean) ((MyApplication) getActivity().getApplication()).pluginCache.get(tag);
            // The cached list is replaced only by a non-empty list from the cache; otherwise its earlier
            // contents stay.
            if (commonPluginBean != null && commonPluginBean.getList() != null && commonPluginBean.getList().size() > 0) {
                Logger.d(commonPluginBean.toString());
                cachedPluginList.clear();
                cachedPluginList.addAll(commonPluginBean.getList());
            }
        }
    }

    /**
     * Removes in place every entry whose named package is already installed; entries without a
     * package name always stay. Iterator.remove avoids a ConcurrentModificationException while
     * looping.
     */
    public void filterInstalledPlugins() {
        Iterator<CommonPluginBean.PluginBean> iterator = pluginList.iterator();
        while (iterator.hasNext()) {
            CommonPluginBean.PluginBean pluginBean = iterator.next();
            // 已安装的应用，从列表中删除
            if (!TextUtils.isEmpty(pluginBean.getPackageName())
                    && AppInstallChecker.isInstalled(getActivity(), pluginBean.getPackageName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Launches for result so onActivityResult can match REQUEST_PREVIEW. The tag is passed under
     * the same key that newInstance uses.
     */
    public void openPluginPreview(CommonPluginBean.PluginBean pluginBean) {
        Intent intent = new Intent(getActivity(), CommonPluginPreviewActivity.class);
        intent.putExtra(CommonPluginPreviewActivity.EXTRA_PLUGIN_BEAN, pluginBean);
        intent.putExtra("key_fragment_tag", fragmentTag);
        startActivityForResult(intent, REQUEST_PREVIEW);
        // Called right after the launch so this transition replaces the default animation for it.
        getActivity().overridePendingTransition(R.anim.fab_slide_in_from_right,
                R.anim.fab_slide_out_to_left);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(requestCode + "广告要来了" + resultCode);

        // Any other request or result code shows no ad.
        if (requestCode == REQUEST_PREVIEW
                && resultCode == RESULT_REFRESH) {
            showBackAd();
        }
    }

    @Override
    protected void refreshData() {
        loadPlugins(fragmentTag);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws only the last tapped cell rather than the whole grid; at -1 nothing is redrawn.
        if (selectedIndex >= 0) {
            pluginAdapter.notifyItemChanged(selectedIndex);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any spinner still running and resets both ad flags whenever the fragment leaves
        // the screen.
        refreshLayout.setRefreshing(false);
        homeFbAdShown = false;
        backAdShown = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Created with the fragment and given to the adapter in initData; PluginListHandler handles
     * its messages.
     */
    private Handler handler = new PluginListHandler(this);

    /**
     * Filters again without reloading, so entries whose apps were installed since the last filter
     * drop out, then redraws the whole grid.
     */
    public void refreshPluginList() {
        if (pluginAdapter != null && pluginList != null) {
            filterInstalledPlugins();
            pluginAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Marks the back ad as shown and clears BaseActivityAppCompat.alive. While attached, it shows
     * an interstitial through AdManager and clears the host's needShowAd flag. The cast requires
     * the host activity to be MainPicActivity.
     */
    public void showBackAd() {
        Logger.d("isHomeFBAdShow------" + homeFbAdShown + "------" + "isBackAppodealAdShow------" + backAdShown);
        backAdShown = true;
        BaseActivityAppCompat.alive = false;

        if (null != getActivity()) {
            AdManager.getInstance().showInterstitial(getActivity());
            ((MainPicActivity) getActivity()).needShowAd = false;
        }

    }
}
