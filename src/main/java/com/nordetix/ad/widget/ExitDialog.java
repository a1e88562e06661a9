/*
 * Exit-confirmation dialog that inflates its own layout. Its cancel button dismisses it and its
 * exit button is handed to an ExitListener. releaseAd suppresses showing for good and releases any
 * attached AdController.
 */
package com.nordetix.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nordetix.ad.AdController;
import com.nordetix.ad.R;
import com.nordetix.ad.log.AdLogger;

public class ExitDialog extends Dialog implements View.OnClickListener {
	public static final int FULLSCREEN_THEME = R.style.com_nordetix_ad_sdk_exit_dialog_fullscreen;
	public static final int UNFULLSCREEN_THEME = R.style.com_nordetix_ad_sdk_exit_dialog_unfullscreen;
	private static String TAG = "ExitAd";

	public ExitDialog(Context context) {
		super(context, UNFULLSCREEN_THEME);
		// The view is inflated in the constructor with a null parent, so the click handlers exist
		// before onCreate attaches it with setContentView.
		contentView = LayoutInflater.from(context).inflate(R.layout.com_nordetix_ad_sdk_exit_dialog, null);
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.tv_exit).setOnClickListener(this);
	}

	public void setExitListener(ExitListener listener) {
		this.listener = listener;
	}

	/**
	 * isExitAdReady reads this together with the controller's own readiness; being protected,
	 * subclasses can set it.
	 */
	protected boolean adLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

	@Override
	public void show() {
		// Once releaseAd has set suppressed, show() does nothing, so the dialog cannot appear
		// again.
		if (!suppressed) {
			super.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_cancel) {
			AdLogger.log(TAG, "cancel");
			dismiss();
		} else if (id == R.id.tv_exit && listener != null) {
			listener.onExit(this);
		}
	}

	private ExitListener listener;
	private View contentView;
	private boolean suppressed;

	private AdController adController;

	public void releaseAd() {
		suppressed = true;
		if (adController != null) {
			adController.release();
		}

	}

	public boolean isExitAdReady() {
		// True only when an ad is flagged as loaded, a controller is present and the controller
		// reports ready; a null controller gives false.
		return adLoaded && adController != null && adController.isReady();
	}
}
