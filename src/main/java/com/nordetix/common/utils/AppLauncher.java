/*
 * Static helpers over PackageManager and intents: starting an installed app, opening a package's
 * store listing with a web fallback, and reading version name, screen size and language. All
 * store-opening entry points route through openInMarket, and every started activity gets
 * FLAG_ACTIVITY_NEW_TASK so a non-activity context can launch it.
 */
package com.nordetix.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.nordetix.pipvideo.utils.DeviceInfoUtil;

/**
 * Opens other apps and their store pages, and answers the app's and the device's details.
 */
public class AppLauncher {

    /**
     * Starts the package's launcher activity; does nothing when it has none.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is required when the context is not an activity, for example the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The store app's page for the package, or the store's web page when no store app is there.
     */
    public static void openInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is reused with only its data swapped, keeping action and flags; if
            // nothing handles the web page either, the exception escapes to the caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * Alias of openInMarket.
     */
    public static void openStore(Context context, String packageName) {
        openInMarket(context, packageName);
    }

    /**
     * Rating opens the same store page; there is no separate rating screen.
     */
    public static void rateApp(Context context, String packageName) {
        openInMarket(context, packageName);
    }

    /**
     * The package's version name, or "" when it is not installed.
     */
    public static String getAppVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLanguage() {
        return DeviceInfoUtil.getLanguage();
    }

    /**
     * The ad unit to use: the key bundled with the app.
     */
    public static String getAdKey(Context context, String defaultKey) {
        // The context is not read; the given key is returned unchanged.
        return defaultKey;
    }

    /**
     * Screen size as "width*height" in pixels.
     */
    public static String getResolution(Context context) {
        // Example: a 1080 by 1920 display gives "1080*1920".
        return context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels;
    }
}
