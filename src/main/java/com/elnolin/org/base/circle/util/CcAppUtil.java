/*
 * Small device helpers: screen metrics, a check for whether a package is installed, and turning
 * Wi-Fi on.
 */
package com.elnolin.org.base.circle.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

public class CcAppUtil {

    /**
     * context 为空时取系统的屏幕参数
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // The system resources still report the device screen, so a null context gives usable
        // metrics.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openWifi(Context context) {
        // Gets WifiManager from the application context; the enable call is skipped when Wi-Fi is
        // already on.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
}
