/*
 * Receives the result of the plugin list request made by PluginListFragment.loadPlugins. On
 * success it stops the spinner and parses the reply. It then rebuilds the fragment's list as
 * server entries followed by bundled ones, filters out installed apps, redraws the grid, and
 * caches the parsed bean under the tag. On error it stops the spinner and shows a toast.
 */
package com.nordetix.sticker.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;
import com.nordetix.pipvideo.imagespick.MyApplication;
import com.nordetix.pipvideo.net.RequestCallback;
import com.nordetix.pipvideo.sticker.text.ToastUtils;
import com.orhanobut.logger.Logger;

class PluginLoadCallback implements RequestCallback {
    final PluginListFragment fragment;
    final String fragmentTag;

    PluginLoadCallback(PluginListFragment pluginListFragment, String tag) {
        fragment = pluginListFragment;
        fragmentTag = tag;
    }

    @Override
    public void onSuccess(String jsonStr) {
        // Posted through the view so the spinner change runs on the UI thread. This variant also
        // disables pull-to-refresh, and it runs even when the reply is null.
        fragment.refreshLayout.post(new RefreshStopRunnable(this));
        // Like onError, a reply that comes after the fragment has left its activity is dropped.
        if (jsonStr != null && fragment.getActivity() != null) {
            CommonPluginBean commonPluginBean = null;
            // Malformed JSON is swallowed and leaves the bean null, so the current list is kept
            // unchanged.
            try {
                commonPluginBean = new Gson().fromJson(jsonStr, CommonPluginBean.class);
            } catch (IllegalStateException | JsonSyntaxException e) {

            }
            // A missing or empty list is treated like a failed load: the current entries stay and
            // nothing is cached.
            if (commonPluginBean != null && commonPluginBean.getList() != null
                    && commonPluginBean.getList().size() != 0) {
                Logger.d(fragmentTag + commonPluginBean.toString());
                fragment.pluginList.clear();
                fragment.pluginList.addAll(fragment.assetPluginList);
                // Server entries go in front of the bundled ones, the same order loadAssetPlugins
                // uses for cached entries.
                fragment.pluginList.addAll(0, commonPluginBean
                        .getList());
                fragment.filterInstalledPlugins();
                fragment.pluginAdapter.notifyDataSetChanged();
                if (((MyApplication) fragment.getActivity().getApplication()).pluginCache != null) {
                    MyApplication.getInstance().pluginCache.put(fragmentTag,
                            commonPluginBean);
                }
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        // Only stops the spinner; unlike a success, pull-to-refresh stays enabled so the user can
        // try again.
        fragment.refreshLayout.post(new RefreshOnlyRunnable(this));
        if (fragment.getActivity() != null) {
            ToastUtils.show(fragment.getActivity(), "Load Fail.");
        }
    }
}
