/*
 * Handler for PluginListFragment. For a message whose what is 272 (16 + 256), and only while the
 * fragment is attached, it switches MainPicActivity to tab 0 and sets the KEY_NEW_TAB preference
 * to true. All other messages are ignored.
 */
package com.nordetix.sticker.fragment;

import android.os.Handler;
import android.os.Message;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.utils.PrefsUtils;

class PluginListHandler extends Handler {
    final PluginListFragment fragment;

    PluginListHandler(PluginListFragment pluginListFragment) {
        fragment = pluginListFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 16 + 256) {
            if(fragment.getActivity() != null) {
                ((MainPicActivity)fragment.getActivity()).switchTab(0);
                PrefsUtils.putBoolean(fragment.getActivity(), "prefs", PluginListFragment.KEY_NEW_TAB, true);
            }
        }
    }
}
