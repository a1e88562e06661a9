/*
 * Process-wide singleton that drives a Smaato interstitial and Heyzap incentivized ads. start()
 * records the ids, builds the single static Interstitial, begins loading it and installs
 * InterstitialEventHandler. It then starts Heyzap, fetches a reward ad and installs
 * RewardStatusListener and NetworkEventHandler. The handlers read and write the package-private
 * autoShow, lastLoadTime and lastRequestTime, so showing, deferred auto-show and reload throttling
 * all run on that shared timing state. configureInterstitial reads publisherId and adSpaceId from
 * the instance, so start should run first.
 */
package com.nordetix.adnew.manager;

import android.app.Activity;
import android.util.Log;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.nordetix.adnew.listener.AdStateListener;
import com.nordetix.adnew.listener.MediaListener;
import com.nordetix.adnew.listener.RewardListener;
import com.nordetix.apps.util.DeviceUtils;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.internal.requests.settings.UserSettings;

public class AdManager {
	static String LOG_TAG = "smaato";
	/**
	 * Static, so one interstitial is shared by all activities and survives a new start call;
	 * configureInterstitial only builds it while it is null.
	 */
	static Interstitial interstitialAd;

	private static AdManager instance;
	/**
	 * Not synchronized, so callers must stay on one thread to be sure of a single instance.
	 */
	public static AdManager getInstance(){
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}
	boolean myBackAd = false;	

	AdStateListener interstitialListener;
	RewardListener rewardListener;
	MediaListener mediaListener;
	public void setInterstitialListener(AdStateListener interstitialListener){
		this.interstitialListener = interstitialListener;
	}

	public void setRewardListener(RewardListener rewardListener){
		this.rewardListener = rewardListener;
	}

	private Activity activity;
	private long publisherId;
	private long adSpaceId;
	private int counter=0;


	/**
	 * Time of the last show, ready or failure; showInterstitial compares against it to throttle
	 * reloads.
	 */
	public long lastLoadTime = 0;
	/**
	 * Time of the last showInterstitial call that found no ready ad; InterstitialEventHandler
	 * measures its 3000 ms auto-show window from it.
	 */
	public long lastRequestTime = 0;
	/**
	 * Set when a show request finds no ready ad, and cleared by the handler's ready and show
	 * callbacks and by late failures.
	 */
	boolean autoShow= false;
	/**
	 * Sets up the interstitial and starts the Heyzap reward ads.
	 */
	private void init(Activity activity,long publisherId,long adSpaceId,String heyzapId){
		this.activity = activity;
		this.publisherId = publisherId;
		this.adSpaceId = adSpaceId;

		// This must come first, because it creates the static instance that the next line
		// dereferences; a repeated start reuses an existing instance.
		configureInterstitial(activity);
		interstitialAd.asyncLoadNewBanner();
		interstitialAd.setInterstitialAdListener(new InterstitialEventHandler(this));

		HeyzapAds.start(heyzapId, activity, 1);
		IncentivizedAd.fetch();
		// Each start call installs a fresh reward listener.
		IncentivizedAd.setOnStatusListener(new RewardStatusListener(this));
		Log.e(LOG_TAG, "mainr HeyzapAds 初始化,获取,设置监听...");
		HeyzapAds.setNetworkCallbackListener(new NetworkEventHandler(this));
	}

	/**
	 * Each call re-initialises the singleton with the new activity and ids, but an interstitial
	 * created earlier keeps the ids it was built with.
	 */
	public static void start(Activity activity,long publisherId,long adSpaceId,String heyzapId){
		getInstance().init(activity, publisherId, adSpaceId, heyzapId);
	}
	/**
	 * When isInterstitialReady() returns false, autoShow lets InterstitialEventHandler.onReadyToShow() show the ad if it fires
	 * within 3000 ms of lastRequestTime.
	 */
	public void showInterstitial(Activity activity){
		Log.e(LOG_TAG, ""+(System.currentTimeMillis()-lastLoadTime));
		// A loaded ad is shown at once, and the new lastLoadTime restarts the 8000 ms reload
		// throttle.
		if(interstitialAd != null && interstitialAd.isInterstitialReady()){
			interstitialAd.show();
			lastLoadTime = System.currentTimeMillis();
		}else {
			// Otherwise the request is recorded, so a ready callback within 3000 ms shows the ad
			// without another call.
			autoShow = true;
			lastRequestTime = System.currentTimeMillis();
			if (interstitialAd == null) {
				// The activity passed here is used only when no interstitial exists yet.
				configureInterstitial(activity);
			}
			// asyncLoadNewBanner() is called again only after more than 8000 ms since lastLoadTime, e.g. a call
			// 5000 ms after a failure only sets autoShow.
			if((System.currentTimeMillis()-lastLoadTime)>8000){
				interstitialAd.asyncLoadNewBanner();
				Log.e(LOG_TAG, "System.currentTimeMillis()-timeOut showInterstitial 8秒后重新请"+(System.currentTimeMillis()-lastLoadTime));
			}else {
				Log.e(LOG_TAG, "System.currentTimeMillis()-timeOut showInterstitial 8秒后重新请"+(System.currentTimeMillis()-lastLoadTime));
			}
		}
	}



	/**
	 * Does nothing when no reward ad is available; RewardStatusListener refetches after a hide or
	 * a failure.
	 */
	public void showReward(Activity activity) {
		if (IncentivizedAd.isAvailable()) {
			IncentivizedAd.display(activity);
		} 
	}


	private void configureInterstitial(Activity activity) {

		if (interstitialAd == null) {
			interstitialAd = new Interstitial(activity);
			interstitialAd.getAdSettings().setPublisherId(publisherId);
			interstitialAd.getAdSettings().setAdspaceId(adSpaceId);
			interstitialAd.setLocationUpdateEnabled(true);
			String macAddress = DeviceUtils.getMacAddress(activity);
			// targeting values derived from the last hex digit of the mac address
			if(macAddress!=null&&!macAddress.isEmpty()){
				Log.e(LOG_TAG, "88888888888888888888macAddress="+macAddress);
				String last = macAddress.substring(macAddress.length() - 1);
				Log.e(LOG_TAG, "88888888888888888888last="+ last);
				// A last character that is not a hex digit throws NumberFormatException. For a mac
				// ending in "b", lastDigit is 11, age 31 and parity 1, so male; for "4" it is 4,
				// age 24, female. Ages range from 20 to 35.
				int lastDigit = Integer.parseInt(last,16);
				int age =20 + lastDigit;
				Log.e(LOG_TAG, "88888888888888888888gender="+ lastDigit);
				int parity = lastDigit%2;
				Log.e(LOG_TAG, "88888888888888888888i="+ parity);
				// lastDigit is never negative, so parity is 0 or 1 and one branch always runs.
				if(parity == 1){ 
					interstitialAd.getUserSettings().setUserGender(UserSettings.Gender.MALE);
					interstitialAd.getUserSettings().setAge(age);
					Log.e(LOG_TAG, "MALE i="+ parity);
				}else if(parity==0){
					interstitialAd.getUserSettings().setUserGender(UserSettings.Gender.FEMALE);
					interstitialAd.getUserSettings().setAge(age);
					Log.e(LOG_TAG, "FEMALE i="+ parity);
				}
			}else{
				// Without a mac address the defaults are male and age 30.
				interstitialAd.getUserSettings().setUserGender(UserSettings.Gender.MALE);
				interstitialAd.getUserSettings().setAge(30);
			}

		}		
	}
}
