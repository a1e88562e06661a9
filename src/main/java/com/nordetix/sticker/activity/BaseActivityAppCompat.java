package com.nordetix.sticker.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. alive is true while one of them is in the foreground; it is cleared
 * when another window, such as an interstitial, is about to take the screen.
 */
public class BaseActivityAppCompat extends AppCompatActivity {
	public static boolean alive;

	@Override
	protected void onResume() {
		super.onResume();
		alive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		alive = false;
	}
}
