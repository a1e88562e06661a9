/*
 * Runnable posted on a successful load; it turns off the refresh spinner and disables
 * pull-to-refresh, so further swipes start no reload.
 */
package com.nordetix.sticker.fragment;

class RefreshStopRunnable implements Runnable {
    final PluginLoadCallback callback;

    RefreshStopRunnable(PluginLoadCallback pluginLoadCallback) {
        callback = pluginLoadCallback;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.refreshLayout.setEnabled(false);
    }
}
