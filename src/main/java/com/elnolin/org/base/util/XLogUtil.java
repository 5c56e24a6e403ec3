/*
 * Sends any object to the Android error log as its String.valueOf text.
 */
package com.elnolin.org.base.util;

import android.util.Log;

public class XLogUtil {

    public static void E(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
