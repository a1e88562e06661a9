package com.nordetix.adnew.manager;

import android.util.Log;

import com.smaato.soma.interstitial.x;

class InterstitialEventHandler implements x{
	final AdManager manager;

	InterstitialEventHandler(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void a() {
		// The ad is shown only if requested less than 3000 ms ago. autoShow is cleared in both
		// branches, so a later callback never shows it.
		if( manager.autoShow && (System.currentTimeMillis()-manager.lastRequestTime) < 3000){
			Log.e(manager.LOG_TAG, "mainr interstitial onReadyToShow 自动show autoShow"+manager.autoShow);
			manager.interstitialAd.a();
			manager.autoShow = false;
		}else {
			manager.autoShow = false;
			Log.e(manager.LOG_TAG, "mainr interstitial onReadyToShow  没自动show autoShow"+manager.autoShow);
		}
		Log.e(manager.LOG_TAG, "mainr interstitial onReadyToShow");
		if (manager.interstitialListener != null) {
			manager.interstitialListener.onReady();
		}
		Log.e(manager.LOG_TAG, "mainr 000 RcAd InterstitialListener onInterstitialReadyToShow callback succeed");	
		// Resets the 8000 ms gate in showInterstitial().
		manager.lastLoadTime = System.currentTimeMillis();
	}
	@Override
	public void b() {
		Log.e(manager.LOG_TAG, "mainr interstitial onWillShow");

		if (manager.interstitialListener != null) {
			manager.interstitialListener.onShown();
		}
		// e() is called again right after showing, with autoShow cleared.
		manager.interstitialAd.e();
		manager.autoShow = false;
		Log.e(manager.LOG_TAG, "mainr interstitial Load New");
		manager.lastLoadTime = System.currentTimeMillis();
	}
	@Override
	public void c() {
		if (manager.interstitialListener != null) {
			manager.interstitialListener.onClicked();
		}
		Log.e(manager.LOG_TAG, "mainr interstitial onWillOpenLandingPage");
	}
	@Override
	public void d() {
		if (manager.interstitialListener != null) {
			manager.interstitialListener.onClosed();
		}
		Log.e(manager.LOG_TAG, "mainr interstitial onWillClose");
		Log.e(manager.LOG_TAG, "mainr onInterstitialShownisMyBackAd="
				+ manager.myBackAd);
	}
	@Override
	public void e() {
		if (manager.interstitialListener != null) {
			manager.interstitialListener.onFailed();
		}
		//请求超过3秒后清除自动显示标记。
		if((System.currentTimeMillis()-manager.lastRequestTime)>3000){
			manager.autoShow = false;
		}		
		manager.lastLoadTime  = System.currentTimeMillis();
		Log.e(manager.LOG_TAG, "mainr interstitial onFailedToLoadAd");
		// e() is retried only when d() returns false.
		if (!manager.interstitialAd.d()) {
			manager.interstitialAd.e();
			Log.e(manager.LOG_TAG, "mainr interstitial Load New");
		} else {
			Log.e(manager.LOG_TAG, "mainr interstitial not Load New");
		}
	}
}
