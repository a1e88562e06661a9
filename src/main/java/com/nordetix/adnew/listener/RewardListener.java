/*
 * Callbacks for one rewarded video's lifecycle; implementers must supply the first eight methods,
 * while the last four default to doing nothing.
 */
package com.nordetix.adnew.listener;

/**
 * Rewarded video callbacks, forwarded by AdManager's RewardStatusListener.
 */
public interface RewardListener {
	void onShow();

	void onClick();

	void onClose();

	void onFailedToShow();

	void onRewarded();

	void onFailedToFetch();

	void onFetched();

	void onCompleted();

	default void onHide() {
	}

	default void onAvailable() {
	}

	default void onAudioStarted() {
	}

	default void onAudioFinished() {
	}
}
