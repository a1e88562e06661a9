/*
 * Gson TypeToken subclass that captures the generic type List<PluginBean>, so PluginListFragment
 * can parse the bundled JSON array into typed beans.
 */
package com.nordetix.sticker.fragment;

import com.google.gson.reflect.TypeToken;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;

import java.util.List;

class PluginListTypeToken extends TypeToken<List<CommonPluginBean.PluginBean>> {
    final PluginListFragment fragment;

    PluginListTypeToken(PluginListFragment pluginListFragment) {
        fragment = pluginListFragment;
    }
}
