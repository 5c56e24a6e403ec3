package com.elnolin.org.wifi.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the system WifiManager and reports the WiFi state.
 */
public class WifiAdmin {

    public WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** One of WifiManager.WIFI_STATE_*; UNKNOWN when the device has no WiFi. */
    public int checkState() {
        return mWifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : mWifiManager.getWifiState();
    }
}
