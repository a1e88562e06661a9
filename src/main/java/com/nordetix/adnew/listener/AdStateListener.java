/*
 * Interstitial lifecycle callbacks that InterstitialEventHandler passes on to the app.
 */
package com.nordetix.adnew.listener;

public interface AdStateListener {
	public void onReady();
	public void onShown();
	public void onClicked();
	public void onClosed();
	public void onFailed();
}
