package com.elnolin.org.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elnolin.org.base.commom.CommomUtil;

/**
 * Tells whether the phone is joined to a given WiFi network.
 */
public class WifiAutoConnectManager {

    CommomUtil commomUtil;
    WifiManager wifiManager;
    Context context;

    public WifiAutoConnectManager(CommomUtil commomUtil, WifiManager wifiManager, Context context) {
        this.commomUtil = commomUtil;
        this.wifiManager = wifiManager;
        this.context = context;
    }

    /** True when the current connection's SSID is ssid (the system wraps it in quotes). */
    public boolean isWifiConnect(String ssid) {
        if (wifiManager == null || ssid == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return false;
        }
        String current = info.getSSID();
        if (current.length() > 1 && current.startsWith("\"") && current.endsWith("\"")) {
            current = current.substring(1, current.length() - 1);
        }
        return ssid.equals(current);
    }
}
