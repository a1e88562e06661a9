/*
 * Interstitial callbacks that update AdManager's shared state and pass each event on to the app's
 * AdStateListener when one is set. A ready callback shows the ad only for a pending request less
 * than 3000 ms old. A shown ad immediately starts loading the next one, and a failure reloads
 * unless an ad is already ready. Ready, shown and failure callbacks all stamp lastLoadTime.
 */
package com.nordetix.adnew.manager;

import android.util.Log;

import com.smaato.soma.interstitial.InterstitialAdListener;

class InterstitialEventHandler implements InterstitialAdListener{
	final AdManager manager;

	InterstitialEventHandler(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReadyToShow() {
		// With a request at t=0, ready at 2500 ms shows the ad, while ready at 3500 ms only clears
		// autoShow and leaves the ad loaded for the next showInterstitial.
		if( manager.autoShow && (System.currentTimeMillis()-manager.lastRequestTime) < 3000){
			Log.e(manager.LOG_TAG, "mainr interstitial onReadyToShow 自动show autoShow"+manager.autoShow);
			manager.interstitialAd.show();
			manager.autoShow = false;
		}else {
			// Clearing the flag in both branches stops a late ready callback from causing a show
			// later.
			manager.autoShow = false;
			Log.e(manager.LOG_TAG, "mainr interstitial onReadyToShow  没自动show autoShow"+manager.autoShow);
		}
		Log.e(manager.LOG_TAG, "mainr interstitial onReadyToShow");
		if (manager.interstitialListener != null) {
			manager.interstitialListener.onReady();
		}
		Log.e(manager.LOG_TAG, "mainr 000 RcAd InterstitialListener onInterstitialReadyToShow callback succeed");	
		// Stamped after forwarding; this restarts the 8000 ms reload throttle in showInterstitial.
		manager.lastLoadTime = System.currentTimeMillis();
	}
	@Override
	public void onWillShow() {
		Log.e(manager.LOG_TAG, "mainr interstitial onWillShow");

		if (manager.interstitialListener != null) {
			manager.interstitialListener.onShown();
		}
		// asyncLoadNewBanner() is called again right after showing, with autoShow cleared.
		manager.interstitialAd.asyncLoadNewBanner();
		manager.autoShow = false;
		Log.e(manager.LOG_TAG, "mainr interstitial Load New");
		// A showInterstitial within 8000 ms of this show waits for the load already in flight
		// instead of requesting another.
		manager.lastLoadTime = System.currentTimeMillis();
	}
	@Override
	public void onWillOpenLandingPage() {
		if (manager.interstitialListener != null) {
			// The opening of the landing page is reported to the app as a click.
			manager.interstitialListener.onClicked();
		}
		Log.e(manager.LOG_TAG, "mainr interstitial onWillOpenLandingPage");
	}
	@Override
	public void onWillClose() {
		if (manager.interstitialListener != null) {
			manager.interstitialListener.onClosed();
		}
		Log.e(manager.LOG_TAG, "mainr interstitial onWillClose");
		Log.e(manager.LOG_TAG, "mainr onInterstitialShownisMyBackAd="
				+ manager.myBackAd);
	}
	@Override
	public void onFailedToLoadAd() {
		if (manager.interstitialListener != null) {
			manager.interstitialListener.onFailed();
		}
		//请求超过3秒后清除自动显示标记。
		if((System.currentTimeMillis()-manager.lastRequestTime)>3000){
			manager.autoShow = false;
		}		
		manager.lastLoadTime  = System.currentTimeMillis();
		Log.e(manager.LOG_TAG, "mainr interstitial onFailedToLoadAd");
		// asyncLoadNewBanner() is retried only when isInterstitialReady() returns false.
		if (!manager.interstitialAd.isInterstitialReady()) {
			manager.interstitialAd.asyncLoadNewBanner();
			Log.e(manager.LOG_TAG, "mainr interstitial Load New");
		} else {
			Log.e(manager.LOG_TAG, "mainr interstitial not Load New");
		}
	}
}
