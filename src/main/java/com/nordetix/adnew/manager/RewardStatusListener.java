/*
 * Heyzap incentivized-ad status callbacks that pass each event on to AdManager's RewardListener
 * when one is set, then log it. Hiding, failing to show and failing to fetch each request a new
 * reward ad, but only when none is available. This keeps a ready ad and leaves something for the
 * next showReward. Show, click, availability and audio events are only forwarded and logged.
 */
package com.nordetix.adnew.manager;

import android.util.Log;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

class RewardStatusListener implements HeyzapAds.OnStatusListener {
	final AdManager manager;

	RewardStatusListener(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onShow(String tag) {

		if (manager.rewardListener != null) {
			manager.rewardListener.onShow();
		}		
		Log.e(manager.LOG_TAG, "Reward onShow "+tag);
	}	

	@Override
	public void onClick(String tag) {
		if (manager.rewardListener != null) {
			manager.rewardListener.onClick();
		}
		Log.e(manager.LOG_TAG, "Reward onClick "+tag);
	}	

	@Override
	public void onHide(String tag) {
		if (manager.rewardListener != null) {
			manager.rewardListener.onHide();
		}		
		Log.e(manager.LOG_TAG, "Reward onHide "+tag);
		Log.e(manager.LOG_TAG, "mainr onHide "+ " IncentivizedAd.isAvailable() "+ IncentivizedAd.isAvailable());
		// Refetching after the ad is hidden refills the slot that displaying used up; an ad that
		// is still available is not refetched.
		if(!IncentivizedAd.isAvailable()){
			IncentivizedAd.fetch();
			Log.e(manager.LOG_TAG, "mainr onHide Rewardfetch()");
		}
		// These lines only log; mediaListener is checked for null just to report it, and no state
		// changes.
		Log.e(manager.LOG_TAG, "mainr 1$$$$$$onVideonHide " + " getcoins:50");
		Log.e(manager.LOG_TAG, "mainr mListener != null:"+ (manager.mediaListener != null));
		Log.e(manager.LOG_TAG, "mainr 3$$$$$$onVideoFinished " + " getcoins:50");

	}

	// Called when an ad fails to show.
	@Override
	public void onFailedToShow(String tag) {
		if (manager.rewardListener != null) {
			manager.rewardListener.onFailedToShow();
		}

		// A failed show requests a replacement only when nothing is left to display.
		if(!IncentivizedAd.isAvailable()){
			IncentivizedAd.fetch();
			Log.e(manager.LOG_TAG, "mainr RewardnFailedToFetch Rewardfetch()");
		}
		Log.e(manager.LOG_TAG, "Reward onFailedToShow "+tag);
	}	

	// Called when an ad is available to show.
	@Override
	public void onAvailable(String tag) {
		if (manager.rewardListener != null) {
			manager.rewardListener.onAvailable();
		}
		Log.e(manager.LOG_TAG, "Reward onAvailable "+tag);
		Log.e(manager.LOG_TAG, "IncentivizedAd.isAvailable() "+ IncentivizedAd.isAvailable());
	}	

	// Called when an ad can't be fetched.
	@Override
	public void onFailedToFetch(String tag) {
		if (manager.rewardListener != null) {
			manager.rewardListener.onFailedToFetch();
		}
		Log.e(manager.LOG_TAG, "Reward onFailedToFetch "+tag);
		// Each failure callback starts another fetch at once while no ad is available, with no
		// delay between attempts.
		if(!IncentivizedAd.isAvailable()){
			IncentivizedAd.fetch();
			Log.e(manager.LOG_TAG, "mainr RewardnFailedToFetch Rewardfetch()");
		}
	}		

	@Override
	public void onAudioStarted() {
		// Audio start and finish events are only forwarded and logged; no fetch or manager state
		// change follows.
		if (manager.rewardListener != null) {
			manager.rewardListener.onAudioStarted();
		}
		Log.e(manager.LOG_TAG, "R onAudioStarted()");
	}


	@Override
	public void onAudioFinished() {
		if (manager.rewardListener != null) {
			manager.rewardListener.onAudioFinished();
		}
		Log.e(manager.LOG_TAG, "R onAudioFinished()");
	}	

}
