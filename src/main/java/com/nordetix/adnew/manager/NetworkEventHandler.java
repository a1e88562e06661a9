/*
 * Logs each Heyzap network callback with its network and event names; it forwards nothing, changes
 * no manager state and uses the manager only for the log tag.
 */
package com.nordetix.adnew.manager;

import android.util.Log;

import com.heyzap.sdk.ads.HeyzapAds;

/**
 * Logs ad network callbacks.
 *
 */
class NetworkEventHandler implements HeyzapAds.NetworkCallbackListener{
	final AdManager manager;

	NetworkEventHandler(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onNetworkCallback(String network, String event) {
		Log.e(manager.LOG_TAG, "mainr network="+network+".......event="+event);
	}

}
