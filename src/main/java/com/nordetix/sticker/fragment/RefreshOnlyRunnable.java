/*
 * Runnable posted on a failed load; it turns off the refresh spinner and leaves pull-to-refresh
 * enabled for another attempt.
 */
package com.nordetix.sticker.fragment;

class RefreshOnlyRunnable implements Runnable {
    final PluginLoadCallback callback;

    RefreshOnlyRunnable(PluginLoadCallback pluginLoadCallback) {
        callback = pluginLoadCallback;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
    }
}
