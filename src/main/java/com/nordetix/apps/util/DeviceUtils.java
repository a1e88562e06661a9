/*
 * Reads the device's Wi-Fi MAC address through the system Wi-Fi service.
 */
package com.nordetix.apps.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class DeviceUtils {

    /**
     * The Wi-Fi MAC address, or null when there is no Wi-Fi service or connection info.
     */
    public static String getMacAddress(Context context) {
        // The application context is used so the service lookup is not tied to a short-lived
        // activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
