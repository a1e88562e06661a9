/*
 * A shared base for the app's screens, with one static flag that is kept across all of them.
 */
package com.nordetix.sticker.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. alive is cleared when the back interstitial is about to take the
 * screen.
 */
public class BaseActivityAppCompat extends AppCompatActivity {
	/**
	 * The flag is static, so there is one value for every screen, not one per instance.
	 */
	public static boolean alive;
}
